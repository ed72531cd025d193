/*
 * Connects the trade screen to BaseViewModel by supplying its TradeStore and three flows: the
 * state, starting from a default TradeState, the incoming actions and the news.
 */
package com.elredex.presentation.screens.trade.main.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.trade.main.mvi.TradeAction
import com.elredex.presentation.screens.trade.main.mvi.TradeNews
import com.elredex.presentation.screens.trade.main.mvi.TradeState
import com.elredex.presentation.screens.trade.main.mvi.TradeStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class TradeViewModel(tradeStore: TradeStore) : BaseViewModel<TradeState, TradeAction, TradeNews>() {

    override val stateFlow = MutableStateFlow(TradeState())

    /**
     * Neither shared flow has replay or a buffer, so emit waits for collectors and the value is
     * dropped when none exist.
     */
    override val actionFlow: MutableSharedFlow<TradeAction> = MutableSharedFlow()

    override val newsFlow: MutableSharedFlow<TradeNews> = MutableSharedFlow()

    override val store: TradeStore = tradeStore
}
