/*
 * Assembles the pending-position dialog store from its injected dependencies. One middleware
 * receives the context, the use cases, the trade detail source, the price feed and the date-time
 * helper. The reducer receives only the label helper. The socket observer is registered as the
 * only observer, so socket replies reach the store as actions alongside the UI's own.
 */
package com.elredex.presentation.screens.account.pendingpositiondialog.mvi

import account.OpenPositionUseCase
import android.content.Context
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.pendingpositiondialog.middleware.PendingPositionDialogMiddleware
import com.elredex.presentation.screens.account.pendingpositiondialog.observer.PendingPositionDialogSocketObserver
import datetime.DateTimeHelper
import pricefeed.PriceFeed
import socket.OpenPositionSocketUseCase
import tradedetails.TradeDetailSource

/**
 * The suppression covers the nine constructor parameters, all of which are passed straight on to
 * the middleware, the reducer or the observer below.
 */
@Suppress("LongParameterList")
class PendingPositionDialogStore(
    context: Context,
    labelHelper: LabelHelper,
    pendingPositionDialogSocketObserver: PendingPositionDialogSocketObserver,
    openPositionUseCase: OpenPositionUseCase,
    tradeDetailSource: TradeDetailSource,
    priceFeed: PriceFeed,
    dateTimeHelper: DateTimeHelper,
    openPositionSocketUseCase: OpenPositionSocketUseCase,
    sendAnalyticsEvent: SendAnalyticsEventUseCase
) : Store<PendingPositionDialogState, PendingPositionDialogAction, PendingPositionDialogNews>() {
    init {
        setMiddlewares(
            listOf(
                PendingPositionDialogMiddleware(
                    context, labelHelper, openPositionUseCase, tradeDetailSource, priceFeed,
                    dateTimeHelper, openPositionSocketUseCase, sendAnalyticsEvent
                )
            )
        )
        setReducer(PendingPositionDialogReducer(labelHelper))
        setObserver(listOf(pendingPositionDialogSocketObserver))
    }
}
