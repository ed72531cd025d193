/*
 * Hands the update screen's store and its state, action and news flows to the shared view-model
 * base; the state starts as an UpdateAppState with empty texts.
 */
package com.elredex.presentation.screens.updateapp.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.updateapp.mvi.UpdateAppAction
import com.elredex.presentation.screens.updateapp.mvi.UpdateAppNews
import com.elredex.presentation.screens.updateapp.mvi.UpdateAppState
import com.elredex.presentation.screens.updateapp.mvi.UpdateAppStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class UpdateAppViewModel(
    updateAppStore: UpdateAppStore,
) : BaseViewModel<UpdateAppState, UpdateAppAction, UpdateAppNews>() {
    override val stateFlow = MutableStateFlow(UpdateAppState())
    /**
     * Action and news flows keep no replay, so an emission with no collector is dropped.
     */
    override val actionFlow = MutableSharedFlow<UpdateAppAction>()
    override val newsFlow = MutableSharedFlow<UpdateAppNews>()
    override val store: UpdateAppStore = updateAppStore
}
