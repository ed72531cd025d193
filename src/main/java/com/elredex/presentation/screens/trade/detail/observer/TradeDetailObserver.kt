/*
 * Turns raw socket messages from the shared global action channel into trade detail screen
 * actions. observeOnGlobal collects the global flow, picks a response class by message type,
 * parses the text with Gson and emits the parsed body to a private shared flow. The screen reads
 * those actions through observerFlow, which yields nothing unless observeOnGlobal is running.
 */
package com.elredex.presentation.screens.trade.detail.observer

import app.channel.ActionChannelHolder
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.elredex.domain.model.socket.SocketFilteredTickModel
import com.elredex.domain.model.socket.SocketFilteredTickResponse
import com.elredex.domain.model.socket.SocketOrderModel
import com.elredex.domain.model.socket.SocketOrderResponse
import com.elredex.domain.model.socket.SocketResponseType
import com.elredex.presentation.base.mvi.Observer
import com.elredex.presentation.screens.trade.detail.mvi.TradeDetailAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class TradeDetailObserver(
    private val globalObserver: ActionChannelHolder,
) : Observer<TradeDetailAction> {
    /**
     * With no replay and no buffer, an action emitted while nothing collects is lost, and a late
     * subscriber sees only later actions.
     */
    private val _observerFlow = MutableSharedFlow<TradeDetailAction>()
    override val observerFlow: SharedFlow<TradeDetailAction> = _observerFlow.asSharedFlow()

    /**
     * Never returns while the global flow stays active. Models are handled one at a time and in
     * order, so an emit waits for a slow subscriber instead of being dropped.
     */
    override suspend fun observeOnGlobal() {
        // Forward parsed socket updates as screen actions; unparseable payloads are skipped
        globalObserver.flow.collect { model ->
            when (model.type) {
                SocketResponseType.ACCOUNT_TYPE -> {
                    val order: SocketOrderModel? = try {
                        Gson().fromJson(
                            model.text, SocketOrderResponse::class.java
                        ).body
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    // A message whose parsed body is null also produces no action.
                    order?.let {
                        _observerFlow.emit(TradeDetailAction.UpdateAccountFromSocketObserver(it))
                    }
                }

                // Tick messages take the same parse-then-emit path with their own response class,
                // and any other type is ignored.
                SocketResponseType.FILTERED_TICK_TYPE -> {
                    val symbol: SocketFilteredTickModel? = try {
                        Gson().fromJson(
                            model.text, SocketFilteredTickResponse::class.java
                        ).body
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    symbol?.let {
                        _observerFlow.emit(TradeDetailAction.UpdateTickFromSocketObserver(it))
                    }
                }

                else -> {}
            }
        }
    }
}
