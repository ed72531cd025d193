/*
 * Inputs of the PIN check store: screen events and keypad taps, followed by the middleware's
 * success, failure, logout and offline results.
 */
package com.elredex.presentation.screens.checkpin.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.checkpin.ui.model.CheckPinType

sealed class CheckPinAction : Action {
    data class OnScreenOpened(val checkPinType: CheckPinType) : CheckPinAction()
    object OnBackPressed : CheckPinAction()
    object OnRemoveButtonClicked : CheckPinAction()
    object OnForgotPinClicked : CheckPinAction()
    /**
     * Not a data class, so two taps with the same digit are separate objects that do not compare
     * equal.
     */
    class OnPinClicked(pinValue: String) : CheckPinAction() {
        val value: String = pinValue
    }

    // Middleware results
    object CheckPinSuccess : CheckPinAction()
    /**
     * errors becomes the errorMessage of the navigation news.
     */
    data class CheckPinSuccessWithError(val errors: String) : CheckPinAction()
    data class CheckPinFailed(val errors: String) : CheckPinAction()
    data class CheckPinFailedWithLogout(val errors: String) : CheckPinAction()
    object ErrorNetworkConnection : CheckPinAction()
}
