/*
 * Binds the check-PIN store to three flows: state starts from a default CheckPinState, while
 * actions and news go through shared flows with no replay, so news emitted while nothing collects
 * is dropped.
 */
package com.elredex.presentation.screens.checkpin.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.checkpin.mvi.CheckPinAction
import com.elredex.presentation.screens.checkpin.mvi.CheckPinNews
import com.elredex.presentation.screens.checkpin.mvi.CheckPinState
import com.elredex.presentation.screens.checkpin.mvi.CheckPinStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class CheckPinViewModel(
    override val store: CheckPinStore,
) : BaseViewModel<CheckPinState, CheckPinAction, CheckPinNews>() {
    override val stateFlow = MutableStateFlow(CheckPinState())
    override val actionFlow = MutableSharedFlow<CheckPinAction>()
    override val newsFlow = MutableSharedFlow<CheckPinNews>()
}
