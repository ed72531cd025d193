/*
 * Registers a Koin factory that builds a new TradeSearchStore per request from five scope-resolved
 * collaborators: labels, preferences, the cached active account, action buttons and the price
 * feed.
 */
package com.elredex.presentation.di.module

import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import actionbuttons.ActionButtonsHelper
import com.elredex.presentation.screens.trade.search.mvi.TradeSearchStore
import com.elredex.presentation.helper.LabelHelper
import com.elredex.data.preference.DefaultPreference
import pricefeed.PriceFeed

val TradeSearchStoreDefinition: (org.koin.core.module.Module) -> Unit = { module ->
    val definition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> TradeSearchStore = { scope, _ ->
        TradeSearchStore(
            scope.get(LabelHelper::class, null, null),
            scope.get(DefaultPreference::class, null, null),
            scope.get(GetActiveCachedAccountUseCase::class, null, null),
            scope.get(ActionButtonsHelper::class, null, null),
            scope.get(PriceFeed::class, null, null)
        )
    }
    module.factory(definition = definition)
}
