/*
 * Turns account messages from the shared socket stream into actions for the close-pending-position
 * dialog. observeOnGlobal collects ActionChannelHolder.flow and keeps only ACCOUNT_TYPE messages.
 * It parses their text with Gson as SocketOrderResponse and emits the body on observerFlow as
 * OnPositionsUpdated. All other message types are dropped. The call suspends until the global flow
 * completes, so the caller has to launch it in its own coroutine.
 */
package com.elredex.presentation.screens.account.closependingpositiondialog.observer

import app.channel.ActionChannelHolder
import com.elredex.domain.model.socket.SocketOrderResponse
import com.elredex.domain.model.socket.SocketResponseType
import com.elredex.presentation.base.mvi.Observer
import com.elredex.presentation.screens.account.closependingpositiondialog.mvi.ClosePendingPositionDialogAction
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest

class ClosePendingPositionDialogSocketObserver(
    private val globalObserver: ActionChannelHolder,
) : Observer<ClosePendingPositionDialogAction> {
    /**
     * Created with no replay and no buffer, so an emit waits until every current subscriber takes
     * the action, and with no subscriber the action is dropped.
     */
    private val _observerFlow = MutableSharedFlow<ClosePendingPositionDialogAction>()

    override val observerFlow: SharedFlow<ClosePendingPositionDialogAction> = _observerFlow.asSharedFlow()

    override suspend fun observeOnGlobal() {
        // collectLatest cancels the handling of the previous message when a new one arrives, so a
        // suspended emit of an older update is abandoned in favour of the newer one.
        globalObserver.flow.collectLatest { socket ->
            when (socket.type) {
                SocketResponseType.ACCOUNT_TYPE -> {
                    // Unparseable socket payloads are ignored
                    val model = try {
                        // A thrown JsonSyntaxException turns into null here rather than ending the collection.
                        Gson().fromJson(socket.text, SocketOrderResponse::class.java).body
                    } catch (e: JsonSyntaxException) {
                        null
                    }

                    when (model) {
                        null -> {}
                        else -> _observerFlow.emit(ClosePendingPositionDialogAction.OnPositionsUpdated(model))
                    }
                }

                else -> Unit
            }
        }
    }
}
