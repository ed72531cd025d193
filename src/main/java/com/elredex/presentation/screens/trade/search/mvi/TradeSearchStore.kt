/*
 * Builds the search screen store in its constructor with one TradeSearchMiddleware, a
 * TradeSearchReducer and no observers. The arguments go straight to the middleware and are not
 * kept as fields. Each store therefore owns its own middleware, with its own list, query and
 * labels.
 */
package com.elredex.presentation.screens.trade.search.mvi

import actionbuttons.ActionButtonsHelper
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.trade.search.middleware.TradeSearchMiddleware
import pricefeed.PriceFeed

class TradeSearchStore(
    labelHelper: LabelHelper,
    defaultPreference: DefaultPreference,
    getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
    actionButtonsHelper: ActionButtonsHelper,
    priceFeed: PriceFeed,
) : Store<TradeSearchState, TradeSearchAction, TradeSearchNews>() {
    init {
        setMiddlewares(
            listOf(
                TradeSearchMiddleware(
                    labelHelper,
                    defaultPreference,
                    getActiveCachedAccountUseCase,
                    actionButtonsHelper,
                    priceFeed,
                )
            )
        )
        setReducer(TradeSearchReducer())
    }
}
