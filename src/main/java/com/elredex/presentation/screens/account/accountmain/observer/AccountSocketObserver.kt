/*
 * Turns raw socket messages from the ActionChannelHolder flow into AccountAction values for the
 * account screen. For each message, observeOnGlobal first emits any error, then any info it
 * carries, then parses its text with Gson according to its type and emits at most one more action.
 * Parse failures and unmatched codes or states emit nothing, so one message yields zero to three
 * actions, in that order. observerFlow receives actions only while observeOnGlobal is collecting,
 * and that call suspends for as long as the upstream flow keeps running.
 */
package com.elredex.presentation.screens.account.accountmain.observer

import app.channel.ActionChannelHolder
import com.elredex.domain.model.socket.SocketOrderCloseResponse
import com.elredex.domain.model.socket.SocketOrderModel
import com.elredex.domain.model.socket.SocketOrderResponse
import com.elredex.domain.model.socket.SocketResponseType
import com.elredex.domain.model.socket.SocketSubscriptionsOrderModel
import com.elredex.domain.model.socket.SocketSubscriptionsOrderResponse
import com.elredex.domain.model.socket.SocketSubscriptionsPositionModel
import com.elredex.domain.model.socket.SocketSubscriptionsPositionResponse
import com.elredex.domain.model.socket.SocketUserModel
import com.elredex.domain.model.socket.SocketUserResponse
import com.elredex.presentation.base.mvi.Observer
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction.OnInstrumentsUpdated
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction.ReceiveCloseOrderErrorFromSocketObserver
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction.ReceiveCloseOrderFromSocketObserver
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction.ReceiveErrorFromSocketObserver
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction.ReceiveInfoFromSocketObserver
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction.ReceiveOrderCanceledFromSocketObserver
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction.ReceiveOrderPartiallyFilledFromSocketObserver
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction.ReceiveOrderRejectedFromSocketObserver
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction.UpdateOrdersFromSocketObserver
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction.UpdateUserFromSocketObserver
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Holds no state besides the output flow, so several collectors can subscribe to observerFlow, and
 * each receives every action emitted after it subscribed.
 */
class AccountSocketObserver(
    private val globalObserver: ActionChannelHolder
) : Observer<AccountAction> {

    /**
     * The flow has no replay, so nothing is kept for late collectors; its buffer lets emit return
     * at once, so no action waits on a slow collector.
     */
    private val _observerFlow = MutableSharedFlow<AccountAction>(extraBufferCapacity = 16)
    override val observerFlow: Flow<AccountAction> = _observerFlow.asSharedFlow()

    /**
     * Once 16 actions sit unconsumed in the buffer, emit suspends, which stalls this collect and
     * so the intake of further socket messages; with no collector at all, actions are dropped.
     */
    override suspend fun observeOnGlobal() {
        // Each message is handled to completion before the next one is taken.
        globalObserver.flow.collect {
            // Error and info are checked apart from the type, so a message carrying both yields
            // two actions before the type-specific one.
            it.error?.let { error ->
                _observerFlow.emit(ReceiveErrorFromSocketObserver(error))
            }

            it.info?.let { info ->
                _observerFlow.emit(ReceiveInfoFromSocketObserver(info))
            }

            // A type with no branch here, including any type not listed, emits nothing further.
            when (it.type) {
                SocketResponseType.INSTRUMENTS_TYPE -> {
                    // The message text is not read here; only the signal is passed on.
                    _observerFlow.emit(OnInstrumentsUpdated)
                }
                SocketResponseType.ACCOUNT_TYPE -> {
                    // Each branch builds a fresh Gson instance and keeps only the body of the
                    // parsed response; the cast to a nullable model lets a missing body fall
                    // through to the null check below.
                    val socketOrders =
                        try {
                            // A JsonSyntaxException thrown here drops the message, and a null body emits nothing.
                            Gson().fromJson(it.text, SocketOrderResponse::class.java).body as SocketOrderModel?
                        } catch (e: JsonSyntaxException) {
                            null
                        }

                    socketOrders?.let { orders ->
                        _observerFlow.emit(UpdateOrdersFromSocketObserver(orders))
                    }
                }
                SocketResponseType.USER_TYPE -> {
                    val socketOrders =
                        try {
                            // As above, a JsonSyntaxException or a null body leaves the user unchanged and emits
                            // nothing.
                            Gson().fromJson(it.text, SocketUserResponse::class.java).body as SocketUserModel?
                        } catch (e: JsonSyntaxException) {
                            null
                        }

                    socketOrders?.let { orders ->
                        _observerFlow.emit(UpdateUserFromSocketObserver(orders))
                    }
                }
                SocketResponseType.CLOSE_ORDER_TYPE -> {
                    // runCatching swallows any exception thrown inside the block, where the other
                    // branches catch only JsonSyntaxException, so a malformed close message emits
                    // nothing and collection goes on.
                    runCatching {
                        val model: SocketOrderCloseResponse =
                            Gson().fromJson(it.text, SocketOrderCloseResponse::class.java) as SocketOrderCloseResponse

                        // A null body or a null code emits nothing. For example, code -1 emits a
                        // close error with the message id and the body message, while code -3 or
                        // -9 emits nothing.
                        if (model.body?.code != null) {
                            when (model.body?.code) {
                                // these codes are not reported as close errors
                                -9, -3 -> {

                                }
                                else -> {
                                    // body is non-null here because its code was read as non-null
                                    // just above; the id comes from the top-level response rather
                                    // than from the body.
                                    _observerFlow.emit(
                                        ReceiveCloseOrderErrorFromSocketObserver(
                                            model.id,
                                            model.body!!.message
                                        )
                                    )

                                }
                            }
                        }
                    }
                }
                SocketResponseType.SUBSCRIPTIONS_ORDER_TYPE -> {
                    val socketOrders =
                        try {
                            // A JsonSyntaxException or a null body here means no order action is emitted.
                            Gson().fromJson(it.text, SocketSubscriptionsOrderResponse::class.java).body as SocketSubscriptionsOrderModel?
                        } catch (e: JsonSyntaxException) {
                            null
                        }

                    // Only states 2, 3 and 5 map to actions (canceled, partially filled,
                    // rejected); any other state, such as 1 or 4, emits nothing.
                    socketOrders?.let { orders ->
                        when (orders.state) {
                            2 -> _observerFlow.emit(
                                ReceiveOrderCanceledFromSocketObserver(
                                    orders
                                )
                            )
                            3 -> _observerFlow.emit(
                                ReceiveOrderPartiallyFilledFromSocketObserver(
                                    orders
                                )
                            )
                            5 -> _observerFlow.emit(
                                ReceiveOrderRejectedFromSocketObserver(
                                    orders
                                )
                            )
                        }
                    }
                }
                SocketResponseType.SUBSCRIPTIONS_POSITION_TYPE -> {
                    val socketOrders =
                        try {
                            // As in the other branches, a JsonSyntaxException or a null body
                            // yields null, and nothing is emitted.
                            Gson().fromJson(it.text, SocketSubscriptionsPositionResponse::class.java).body as SocketSubscriptionsPositionModel?
                        } catch (e: JsonSyntaxException) {
                            null
                        }

                    // Only action 3 is forwarded, as a close-order action carrying the whole
                    // position model; action 1, for example, emits nothing.
                    socketOrders?.let { orders ->
                        if (orders.action == 3) {
                            _observerFlow.emit(ReceiveCloseOrderFromSocketObserver(orders))
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
