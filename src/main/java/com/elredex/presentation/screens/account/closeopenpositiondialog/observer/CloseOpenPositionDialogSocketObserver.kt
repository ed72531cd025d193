/*
 * Turns the global socket message stream into actions for the close-position dialog.
 * observeOnGlobal collects the shared channel and reacts only to ACCOUNT_TYPE messages: it parses
 * their text as a SocketOrderResponse and re-emits its body as OnPositionsUpdated on observerFlow.
 * Other message types are dropped. The collection suspends until the global flow completes or the
 * calling coroutine is cancelled, so the caller must launch it in a scope it owns.
 */
package com.elredex.presentation.screens.account.closeopenpositiondialog.observer

import app.channel.ActionChannelHolder
import com.elredex.domain.model.socket.SocketOrderResponse
import com.elredex.domain.model.socket.SocketResponseType
import com.elredex.presentation.base.mvi.Observer
import com.elredex.presentation.screens.account.closeopenpositiondialog.mvi.CloseOpenPositionDialogAction
import json.JsonConversionException
import json.JsonConverter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest

class CloseOpenPositionDialogSocketObserver(
    private val globalObserver: ActionChannelHolder,
) : Observer<CloseOpenPositionDialogAction> {

    /**
     * Created with no replay and no buffer: an action emitted while nothing collects observerFlow
     * is lost, and with a collector attached emit suspends until the collector takes it.
     */
    private val _observerFlow = MutableSharedFlow<CloseOpenPositionDialogAction>()
    override val observerFlow: SharedFlow<CloseOpenPositionDialogAction> = _observerFlow.asSharedFlow()

    override suspend fun observeOnGlobal() {
        // collectLatest cancels the block for the previous message when a new one arrives, so an
        // emit still waiting for a slow collector is abandoned in favour of the newer positions.
        globalObserver.flow.collectLatest {
            when (it.type) {
                SocketResponseType.ACCOUNT_TYPE -> {
                    // Unparseable socket payloads are ignored
                    val orders = try {
                        JsonConverter().fromJson(SocketOrderResponse::class.java, it.text).body
                    } catch (e: JsonConversionException) {
                        null
                    }
                    // A null body and a parse failure both end here with nothing emitted.
                    orders?.let {
                        _observerFlow.emit(CloseOpenPositionDialogAction.OnPositionsUpdated(it))
                    }
                }
                else -> Unit
            }
        }
    }
}
