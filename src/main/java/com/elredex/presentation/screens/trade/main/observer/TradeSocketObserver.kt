/*
 * Turns raw socket messages from the ActionChannelHolder into trade actions, chosen by message
 * type. Instruments messages only signal that an update happened, while account and filtered tick
 * messages carry JSON text that Gson parses and whose body is forwarded. Any other type is
 * ignored. observeOnGlobal suspends for as long as the channel flow is collected, so it must run
 * in its own coroutine.
 */
package com.elredex.presentation.screens.trade.main.observer

import app.channel.ActionChannelHolder
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.elredex.domain.model.socket.SocketFilteredTickResponse
import com.elredex.domain.model.socket.SocketOrderResponse
import com.elredex.domain.model.socket.SocketResponseType
import com.elredex.presentation.base.mvi.Observer
import com.elredex.presentation.screens.trade.main.mvi.TradeAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class TradeSocketObserver(private val globalObserver: ActionChannelHolder) : Observer<TradeAction> {

    private val _observerFlow = MutableSharedFlow<TradeAction>()

    override val observerFlow: SharedFlow<TradeAction> = _observerFlow.asSharedFlow()

    override suspend fun observeOnGlobal() {
        // Messages are handled one at a time and in order, so each emit waits for a slow
        // collector instead of being dropped.
        globalObserver.flow.collect { model ->
            when (model.type) {
                SocketResponseType.INSTRUMENTS_TYPE -> _observerFlow.emit(TradeAction.OnInstrumentsUpdated)
                SocketResponseType.ACCOUNT_TYPE -> {
                    // Malformed JSON is caught and turned into null, so one bad message is skipped
                    // instead of ending the collection and with it every later message.
                    val response = try {
                        Gson().fromJson(model.text, SocketOrderResponse::class.java)
                            .body
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    // Parsing can also succeed with no body, since Gson leaves absent fields null;
                    // in either case no action is sent.
                    if (response != null) {
                        _observerFlow.emit(TradeAction.UpdateAccountFromSocketObserver(response))
                    }
                }
                SocketResponseType.FILTERED_TICK_TYPE -> {
                    val tickResponse = try {
                        Gson().fromJson(model.text, SocketFilteredTickResponse::class.java)
                            .body
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    if (tickResponse != null) {
                        _observerFlow.emit(
                            TradeAction.UpdateTickFromSocketObserver(tickResponse)
                        )
                    }
                }
                else -> Unit
            }
        }
    }
}
