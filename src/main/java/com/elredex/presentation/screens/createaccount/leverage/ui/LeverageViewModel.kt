/*
 * Gives BaseViewModel the leverage store together with its flows. The state starts as an empty
 * LeverageState, and actions and news go through shared flows with no replay, so news emitted
 * while nothing is collecting is lost.
 */
package com.elredex.presentation.screens.createaccount.leverage.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.createaccount.leverage.mvi.LeverageAction
import com.elredex.presentation.screens.createaccount.leverage.mvi.LeverageNews
import com.elredex.presentation.screens.createaccount.leverage.mvi.LeverageState
import com.elredex.presentation.screens.createaccount.leverage.mvi.LeverageStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class LeverageViewModel(
    override val store: LeverageStore,
) : BaseViewModel<LeverageState, LeverageAction, LeverageNews>() {
    override val stateFlow = MutableStateFlow(LeverageState())
    override val actionFlow = MutableSharedFlow<LeverageAction>()
    override val newsFlow = MutableSharedFlow<LeverageNews>()
}
