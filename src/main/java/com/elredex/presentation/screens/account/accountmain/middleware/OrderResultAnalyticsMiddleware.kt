package com.elredex.presentation.screens.account.accountmain.middleware

import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction

/**
 * Reports the stream's answer to each close or delete request of the tab (a confirmed close dialog), with the time
 * from the request to the answer. Positions and orders the user did not close here are not reported.
 */
class OrderResultAnalyticsMiddleware(
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase
) : Middleware<AccountAction>() {

    // Position or order id to the time of its request, oldest first.
    private val requestedAt = LinkedHashMap<Long, Long>()

    override suspend fun effect(action: AccountAction): AccountAction? {
        val event = synchronized(requestedAt) {
            when (action) {
                is AccountAction.OnPositionClosed -> {
                    requestedAt[action.positionId] = System.currentTimeMillis()
                    null
                }
                is AccountAction.ReceiveCloseOrderFromSocketObserver ->
                    durationOf(action.position.id)?.let { AnalyticsEvent.CloseOrderSuccess(it) }
                is AccountAction.ReceiveOrderCanceledFromSocketObserver ->
                    durationOf(action.order.id)?.let { AnalyticsEvent.DeleteOrderSuccess(it) }
                is AccountAction.ReceiveOrderRejectedFromSocketObserver ->
                    durationOf(action.order.id)?.let { AnalyticsEvent.OrderRejected(it) }
                // The error names its request, not the position: the stream answers in turn, so it is the oldest open one.
                is AccountAction.ReceiveCloseOrderErrorFromSocketObserver -> requestedAt.keys.firstOrNull()
                    ?.let { durationOf(it) }?.let { AnalyticsEvent.CloseOrderFailed(it, action.message.orEmpty()) }
                else -> null
            }
        }
        event?.let { sendAnalyticsEvent(it) }
        return null
    }

    private fun durationOf(id: Long): Long? = requestedAt.remove(id)?.let { System.currentTimeMillis() - it }
}
