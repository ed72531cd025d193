/*
 * Builds the trade detail store from injected dependencies. One TradeDetailMiddleware receives the
 * label, account, price feed, chart source, action-button and time helpers. TradeDetailReducer
 * handles the results, and the injected observer is registered as the only observer. Each store
 * gets its own middleware instance, so the symbol and account it records belong to that store.
 */
package com.elredex.presentation.screens.trade.detail.mvi

import actionbuttons.ActionButtonsHelper
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.trade.detail.middleware.TradeDetailMiddleware
import com.elredex.presentation.screens.trade.detail.observer.TradeDetailObserver
import datetime.DateTimeHelper
import pricefeed.PriceFeed
import repository.InstrumentRepository
import tradedetails.TradeDetailSource

class TradeDetailStore(
    getUserDataUseCase: GetUserDataUseCase,
    defaultPreference: DefaultPreference,
    labelHelper: LabelHelper,
    instrumentRepository: InstrumentRepository,
    getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
    priceFeed: PriceFeed,
    tradeDetailSource: TradeDetailSource,
    tradeDetailObserver: TradeDetailObserver,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase,
    actionButtonsHelper: ActionButtonsHelper,
    dateTimeHelper: DateTimeHelper,
) : Store<TradeDetailState, TradeDetailAction, TradeDetailNews>() {
    init {
        setMiddlewares(
            listOf(
                TradeDetailMiddleware(
                    labelHelper,
                    getActiveCachedAccountUseCase,
                    priceFeed,
                    tradeDetailSource,
                    actionButtonsHelper,
                    dateTimeHelper,
                )
            )
        )
        // A new reducer for each store, so the account it keeps belongs to this store alone.
        setReducer(TradeDetailReducer())
        setObserver(listOf(tradeDetailObserver))
    }
}
