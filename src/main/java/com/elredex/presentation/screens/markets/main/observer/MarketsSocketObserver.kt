/*
 * Turns account-type socket messages into UpdateAccountFromSocketObserver actions. Each message
 * text is parsed with Gson as a SocketOrderResponse and its body is forwarded. Other message
 * types, malformed JSON and a null body produce nothing.
 */
package com.elredex.presentation.screens.markets.main.observer

import app.channel.ActionChannelHolder
import com.elredex.domain.model.socket.SocketOrderResponse
import com.elredex.domain.model.socket.SocketResponseType
import com.elredex.presentation.base.mvi.Observer
import com.elredex.presentation.screens.markets.main.mvi.MarketsAction
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest

class MarketsSocketObserver(private val globalObserver: ActionChannelHolder) : Observer<MarketsAction> {

    private val _observerFlow = MutableSharedFlow<MarketsAction>()
    override val observerFlow: SharedFlow<MarketsAction> = _observerFlow.asSharedFlow()

    override suspend fun observeOnGlobal() {
        // collectLatest cancels work on a message when the next one arrives. An emit still waiting
        // for an older message is therefore dropped in favor of the newest.
        globalObserver.flow.collectLatest { model ->
            if (model.type == SocketResponseType.ACCOUNT_TYPE) {
                val response = try {
                    Gson().fromJson(model.text, SocketOrderResponse::class.java).body
                } catch (e: JsonSyntaxException) {
                    null
                }
                if (response != null) _observerFlow.emit(MarketsAction.UpdateAccountFromSocketObserver(response))
            }
        }
    }
}
