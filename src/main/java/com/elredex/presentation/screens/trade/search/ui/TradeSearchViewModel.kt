/*
 * Supplies the trade search screen's store and its state, action and news flows to the shared
 * view-model base; the state flow starts from a default TradeSearchState.
 */
package com.elredex.presentation.screens.trade.search.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.trade.search.mvi.TradeSearchAction
import com.elredex.presentation.screens.trade.search.mvi.TradeSearchNews
import com.elredex.presentation.screens.trade.search.mvi.TradeSearchState
import com.elredex.presentation.screens.trade.search.mvi.TradeSearchStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class TradeSearchViewModel(
    tradeSearchStore: TradeSearchStore,
) : BaseViewModel<TradeSearchState, TradeSearchAction, TradeSearchNews>() {
    override val stateFlow = MutableStateFlow(TradeSearchState())
    /**
     * Created with no replay, so an action or news emitted while nothing collects is not kept for
     * a later collector.
     */
    override val actionFlow = MutableSharedFlow<TradeSearchAction>()
    override val newsFlow = MutableSharedFlow<TradeSearchNews>()
    override val store: TradeSearchStore = tradeSearchStore
}
