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

/**
 * Each call makes a new TradeDetailStore from eleven dependencies taken from scope by class. The
 * arguments are positional, so their order must match the TradeDetailStore constructor, and a new
 * constructor parameter needs a matching argument here. The second lambda argument is ignored.
 */
val TradeDetailStoreDefinition: (kj.a_2) -> Unit = { module ->
    val definition: (oj.h_2, lj.a_2) -> TradeDetailStore = { scope, _ ->
        TradeDetailStore(
            scope.a(null, GetUserDataUseCase::class, null),
            scope.a(null, DefaultPreference::class, null),
            scope.a(null, LabelHelper::class, null),
            scope.a(null, InstrumentRepository::class, null),
            scope.a(null, GetActiveCachedAccountUseCase::class, null),
            scope.a(null, PriceFeed::class, null),
            scope.a(null, TradeDetailSource::class, null),
            scope.a(
                null,
                TradeDetailObserver::class,
                null
            ),
            scope.a(null, SendAnalyticsEventUseCase::class, null),
            scope.a(null, ActionButtonsHelper::class, null),
            scope.a(null, DateTimeHelper::class, null)
        )
    }
    unnamed.a_2.n(gj.a_2(nj.a_2.c, TradeDetailStore::class, null, definition, 2 /* factory kind */), module)
}
