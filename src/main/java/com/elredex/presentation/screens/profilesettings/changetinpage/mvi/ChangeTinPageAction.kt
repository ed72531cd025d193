package com.elredex.presentation.screens.profilesettings.changetinpage.mvi

import com.elredex.presentation.base.mvi.Action

sealed class ChangeTinPageAction : Action {
    data class OnScreenOpened(val tinValue: String) : ChangeTinPageAction()
    object OnBackPressed : ChangeTinPageAction()
    data class OnTinChanged(val tinValue: String) : ChangeTinPageAction()
    data class OnSaveTinClicked(val tinValue: String) : ChangeTinPageAction()

    // Results of the middleware
    object TinNumberIsEmpty : ChangeTinPageAction()
    object ErrorNetworkConnection : ChangeTinPageAction()
    object AddingTinToUserSuccess : ChangeTinPageAction()

    /**
     * error is the message for the TIN field; errorList the server's other messages.
     */
    data class AddingTinToUserFailure(val error: String = "", val errorList: String = "") : ChangeTinPageAction()
}
