/*
 * Lists the PIN screen's user events and the two results sent back after them. PinChanged gives
 * the count of entered digits, and PinEntered gives the full PIN and the type it was created for.
 */
package com.elredex.presentation.screens.createpin.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType

sealed class CreatePinAction : Action {
    data class OnScreenOpened(val createPinType: CreatePinType) : CreatePinAction()
    object OnBackPressed : CreatePinAction()
    object OnRemoveButtonClicked : CreatePinAction()
    data class OnPinClicked(val value: String) : CreatePinAction()
    object OnHideScreen : CreatePinAction()

    // Middleware results
    data class PinChanged(val length: Int) : CreatePinAction()
    data class PinEntered(val pin: String, val createPinType: CreatePinType) : CreatePinAction()
}
