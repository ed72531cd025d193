/*
 * Inputs of the repeat-PIN screen and the results the middleware answers them with; the reducer
 * maps both kinds to state and news.
 */
package com.elredex.presentation.screens.createrepeatpin.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType

sealed class CreateRepeatPinAction : Action {
    /**
     * pin is the first entry the repeated digits must equal; createPinType decides the screen
     * shown after success.
     */
    data class OnScreenOpened(val pin: String, val createPinType: CreatePinType) : CreateRepeatPinAction()
    object OnBackPressed : CreateRepeatPinAction()
    object OnRemoveButtonClicked : CreateRepeatPinAction()
    data class OnPinClicked(val value: String) : CreateRepeatPinAction()
    object OnHideScreen : CreateRepeatPinAction()

    // Middleware results
    data class PinChanged(val length: Int) : CreateRepeatPinAction()
    object PinsDoNotMatch : CreateRepeatPinAction()
    /**
     * An empty errorMessage leads to the success news, any other text to the error news with the
     * same navigation.
     */
    data class PinCreated(val navDirections: NavDirections, val errorMessage: String = "") : CreateRepeatPinAction()
    data class PinCreationFailed(val errorMessage: String) : CreateRepeatPinAction()
    object ErrorNetworkConnection : CreateRepeatPinAction()
}
