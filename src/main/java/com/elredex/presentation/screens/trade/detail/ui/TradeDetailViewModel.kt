/*
 * Connects the trade detail store to the base view model. The state flow starts from the default
 * empty TradeDetailState. Actions and news travel on shared flows created without replay or
 * buffer, so a value emitted while no collector is active is dropped.
 */
package com.elredex.presentation.screens.trade.detail.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.trade.detail.mvi.TradeDetailAction
import com.elredex.presentation.screens.trade.detail.mvi.TradeDetailNews
import com.elredex.presentation.screens.trade.detail.mvi.TradeDetailState
import com.elredex.presentation.screens.trade.detail.mvi.TradeDetailStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class TradeDetailViewModel(
    tradeDetailStore: TradeDetailStore,
) : BaseViewModel<TradeDetailState, TradeDetailAction, TradeDetailNews>() {
    override val stateFlow = MutableStateFlow(TradeDetailState())
    override val actionFlow = MutableSharedFlow<TradeDetailAction>()
    override val newsFlow = MutableSharedFlow<TradeDetailNews>()
    override val store: TradeDetailStore = tradeDetailStore
}
