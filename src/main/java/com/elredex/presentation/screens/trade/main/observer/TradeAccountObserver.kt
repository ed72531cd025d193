/*
 * Relays every non-null model from the StateHolder's flow to the trade screen as an
 * UpdateAccountData action. observeOnGlobal suspends while that flow is collected, so it needs its
 * own coroutine, and with no replay an emission without subscribers is lost.
 */
package com.elredex.presentation.screens.trade.main.observer

import app.channel.StateHolder
import com.elredex.presentation.base.mvi.Observer
import com.elredex.presentation.screens.trade.main.mvi.TradeAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class TradeAccountObserver(private val globalObserver: StateHolder) :
    Observer<TradeAction> {

    private val _observerFlow = MutableSharedFlow<TradeAction>()
    override val observerFlow: SharedFlow<TradeAction> = _observerFlow.asSharedFlow()

    override suspend fun observeOnGlobal() {
        globalObserver.flow.collect { model ->
            if (model != null) {
                _observerFlow.emit(TradeAction.UpdateAccountData(model))
            }
        }
    }
}
