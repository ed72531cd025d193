/*
 * Builds the open position dialog store by handing the base Store its three parts. The middleware
 * gets the context, labels, use cases, trade details, price feed, time helper and analytics
 * sender. The reducer needs only the label helper, and the socket observer is passed as is. The
 * constructor does nothing beyond this wiring.
 */
package com.elredex.presentation.screens.account.openpositiondialog.mvi

import account.OpenPositionUseCase
import android.content.Context
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.openpositiondialog.middleware.OpenPositionDialogMiddleware
import com.elredex.presentation.screens.account.openpositiondialog.observer.OpenPositionDialogSocketObserver
import datetime.DateTimeHelper
import pricefeed.PriceFeed
import socket.OpenPositionSocketUseCase
import tradedetails.TradeDetailSource

@Suppress("LongParameterList")
class OpenPositionDialogStore(
    context: Context,
    labelHelper: LabelHelper,
    openPositionDialogSocketObserver: OpenPositionDialogSocketObserver,
    openPositionUseCase: OpenPositionUseCase,
    tradeDetailSource: TradeDetailSource,
    priceFeed: PriceFeed,
    dateTimeHelper: DateTimeHelper,
    openPositionSocketUseCase: OpenPositionSocketUseCase,
    sendAnalyticsEvent: SendAnalyticsEventUseCase
) : Store<OpenPositionDialogState, OpenPositionDialogAction, OpenPositionDialogNews>() {
    init {
        // The same labelHelper instance goes to both the middleware and the reducer, so both read
        // text from one source.
        setMiddlewares(
            listOf(
                OpenPositionDialogMiddleware(
                    context, labelHelper, openPositionUseCase, tradeDetailSource, priceFeed,
                    dateTimeHelper, openPositionSocketUseCase, sendAnalyticsEvent
                )
            )
        )
        setReducer(OpenPositionDialogReducer(labelHelper))
        // The observer is passed as a one-element list, which gives the actions it emits a path
        // into this store next to the user's own actions.
        setObserver(listOf(openPositionDialogSocketObserver))
    }
}
