/*
 * Holds the flows the change-TIN screen runs on and hands its logic to the ChangeTinPageStore
 * received through the constructor.
 */
package com.elredex.presentation.screens.profilesettings.changetinpage.ui

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.profilesettings.changetinpage.mvi.ChangeTinPageAction
import com.elredex.presentation.screens.profilesettings.changetinpage.mvi.ChangeTinPageNews
import com.elredex.presentation.screens.profilesettings.changetinpage.mvi.ChangeTinPageState
import com.elredex.presentation.screens.profilesettings.changetinpage.mvi.ChangeTinPageStore

class ChangeTinPageViewModel(
    changeTINPageStore: ChangeTinPageStore,
) :
    BaseViewModel<ChangeTinPageState, ChangeTinPageAction, ChangeTinPageNews>() {

    /**
     * Starts from a default ChangeTinPageState, so a collector sees the default state before any
     * action is handled.
     */
    override val stateFlow: MutableStateFlow<ChangeTinPageState> =
        MutableStateFlow(
            ChangeTinPageState()
        )

    /**
     * Created with no replay and no buffer, so news emitted while nothing collects is dropped, not
     * kept for later.
     */
    override val newsFlow: MutableSharedFlow<ChangeTinPageNews> =
        MutableSharedFlow()

    override val actionFlow: MutableSharedFlow<ChangeTinPageAction> =
        MutableSharedFlow()

    override val store: ChangeTinPageStore = changeTINPageStore
}
