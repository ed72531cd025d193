/*
 * Registers a Koin factory for TradeDetailStore that pulls eleven collaborators out of the
 * requesting scope: user data, preferences, labels, instruments, the cached active account, the
 * price feed, the trade detail source and observer, analytics, action buttons and a date-time
 * helper.
 */
package com.elredex.presentation.di.module

import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import actionbuttons.ActionButtonsHelper
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.screens.trade.detail.mvi.TradeDetailStore
import com.elredex.presentation.screens.trade.detail.observer.TradeDetailObserver
import datetime.DateTimeHelper
import repository.InstrumentRepository
import com.elredex.presentation.helper.LabelHelper
import com.elredex.data.preference.DefaultPreference
import pricefeed.PriceFeed
import tradedetails.TradeDetailSource
import com.elredex.domain.usecase.user.GetUserDataUseCase

val TradeDetailStoreDefinition: (org.koin.core.module.Module) -> Unit = { module ->
    val definition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> TradeDetailStore = { scope, _ ->
        TradeDetailStore(
            scope.get(GetUserDataUseCase::class, null, null),
            scope.get(DefaultPreference::class, null, null),
            scope.get(LabelHelper::class, null, null),
            scope.get(InstrumentRepository::class, null, null),
            scope.get(GetActiveCachedAccountUseCase::class, null, null),
            scope.get(PriceFeed::class, null, null),
            scope.get(TradeDetailSource::class, null, null),
            scope.get(TradeDetailObserver::class, null, null),
            scope.get(SendAnalyticsEventUseCase::class, null, null),
            scope.get(ActionButtonsHelper::class, null, null),
            scope.get(DateTimeHelper::class, null, null)
        )
    }
    module.factory(definition = definition)
}
