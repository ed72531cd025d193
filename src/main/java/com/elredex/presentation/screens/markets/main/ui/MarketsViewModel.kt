/*
 * Binds the markets store to the base view model. State starts at the MarketsState defaults. The
 * action and news flows keep no replay, so news sent while nothing collects is not kept.
 */
package com.elredex.presentation.screens.markets.main.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.markets.main.mvi.MarketsAction
import com.elredex.presentation.screens.markets.main.mvi.MarketsNews
import com.elredex.presentation.screens.markets.main.mvi.MarketsState
import com.elredex.presentation.screens.markets.main.mvi.MarketsStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class MarketsViewModel(
    marketsStore: MarketsStore,
) : BaseViewModel<MarketsState, MarketsAction, MarketsNews>() {
    override val stateFlow = MutableStateFlow(MarketsState())
    override val actionFlow = MutableSharedFlow<MarketsAction>()
    override val newsFlow = MutableSharedFlow<MarketsNews>()
    override val store: MarketsStore = marketsStore
}
