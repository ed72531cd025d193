/*
 * Assembles the markets store from two middlewares, the reducer and two observers. The
 * upcoming-events use case is built here from the markets use case's repository rather than
 * injected. The account middleware answers screen opening with the current account. The observers
 * push later account changes as actions.
 */
package com.elredex.presentation.screens.markets.main.mvi

import android.content.Context
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.markets.main.middleware.MarketsAccountMiddleware
import com.elredex.presentation.screens.markets.main.middleware.MarketsMiddleware
import com.elredex.presentation.screens.markets.main.observer.MarketsAccountObserver
import com.elredex.presentation.screens.markets.main.observer.MarketsSocketObserver
import helpers.MarketsHelper
import marketdata.MarketsDataUseCase
import markets.MarketsUseCase
import tradedetails.TradeDetailSource
import usecase.GetNearestUpcomingEventsUseCase

class MarketsStore(
    context: Context,
    labelHelper: LabelHelper,
    tradeDetailSource: TradeDetailSource,
    marketsUseCase: MarketsUseCase,
    marketsDataUseCase: MarketsDataUseCase,
    marketsAccountObserver: MarketsAccountObserver,
    marketsSocketObserver: MarketsSocketObserver,
    marketsHelper: MarketsHelper,
    getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
    defaultPreference: DefaultPreference,
) : Store<MarketsState, MarketsAction, MarketsNews>() {
    init {
        setMiddlewares(
            listOf(
                MarketsMiddleware(
                    context,
                    labelHelper,
                    tradeDetailSource,
                    marketsHelper,
                    GetNearestUpcomingEventsUseCase(marketsUseCase.repository),
                    defaultPreference,
                ),
                MarketsAccountMiddleware(marketsDataUseCase),
            )
        )
        setReducer(MarketsReducer(labelHelper))
        // Both observers yield account updates: one from the global account state, the other from
        // account-type socket messages.
        setObserver(listOf(marketsAccountObserver, marketsSocketObserver))
    }
}
