/*
 * Turns raw messages from the app-wide socket channel into dialog actions and emits them on
 * observerFlow. Position snapshots become OnPositionsUpdated, and replies to modify requests
 * become OnModifyReplied. Every other message type is dropped. A message whose JSON fails to parse
 * is skipped, so collection carries on.
 */
package com.elredex.presentation.screens.account.openpositiondialog.observer

import app.channel.ActionChannelHolder
import com.elredex.domain.model.socket.SocketOrderCloseResponse
import com.elredex.domain.model.socket.SocketOrderResponse
import com.elredex.domain.model.socket.SocketResponseType
import com.elredex.presentation.base.mvi.Observer
import com.elredex.presentation.screens.account.openpositiondialog.mvi.OpenPositionDialogAction
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Live positions (ACCOUNT) and the replies to modify requests (MODIFY_ORDER).
 */
class OpenPositionDialogSocketObserver(
    private val globalObserver: ActionChannelHolder
) : Observer<OpenPositionDialogAction> {

    /**
     * There is no replay and no buffer. emit suspends until each current subscriber takes the
     * action, and an action emitted while nothing collects observerFlow is lost.
     */
    private val _observerFlow = MutableSharedFlow<OpenPositionDialogAction>()
    override val observerFlow: SharedFlow<OpenPositionDialogAction> = _observerFlow.asSharedFlow()

    /**
     * Suspends for as long as the global flow runs. Because emit waits for subscribers, a slow
     * subscriber also holds back the reading of the next socket message.
     */
    override suspend fun observeOnGlobal() {
        globalObserver.flow.collect { model ->
            when (model.type) {
                SocketResponseType.ACCOUNT_TYPE -> parse { Gson().fromJson(model.text, SocketOrderResponse::class.java).body }
                    ?.let { _observerFlow.emit(OpenPositionDialogAction.OnPositionsUpdated(it)) }
                // A reply without a body is reported with code 0 and a null message.
                SocketResponseType.MODIFY_ORDER_TYPE -> parse { Gson().fromJson(model.text, SocketOrderCloseResponse::class.java) }
                    ?.let { _observerFlow.emit(OpenPositionDialogAction.OnModifyReplied(it.id, it.body?.code ?: 0, it.body?.message)) }
                else -> Unit
            }
        }
    }

    /**
     * Only JsonParseException is caught; any other exception from the block reaches the caller of
     * observeOnGlobal.
     */
    private fun <T> parse(block: () -> T?): T? = try {
        block()
    } catch (e: JsonParseException) {
        null
    }
}
