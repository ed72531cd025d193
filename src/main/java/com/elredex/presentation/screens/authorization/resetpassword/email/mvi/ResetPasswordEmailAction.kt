/*
 * Lists the inputs of the reset-password e-mail screen: user events from the view plus the results
 * ResetPasswordEmailMiddleware returns after a send click, all handled by
 * ResetPasswordEmailReducer.
 */
package com.elredex.presentation.screens.authorization.resetpassword.email.mvi

import com.elredex.presentation.base.mvi.Action

sealed class ResetPasswordEmailAction : Action {
    object OnScreenOpened : ResetPasswordEmailAction()
    object OnBackPressed : ResetPasswordEmailAction()
    data class OnEmailChanged(val email: String) : ResetPasswordEmailAction()
    data class OnSendClicked(val email: String) : ResetPasswordEmailAction()

    // Middleware results
    data class ResetPasswordSuccess(val errorMessage: String = "") : ResetPasswordEmailAction()
    data class ResetPasswordFailure(val emailErrorText: String, val errorMessage: String = "") :
        ResetPasswordEmailAction()
    object ErrorNetworkConnection : ResetPasswordEmailAction()
}
