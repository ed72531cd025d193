package com.elredex.presentation.di.module

import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import actionbuttons.ActionButtonsHelper
import com.elredex.presentation.screens.trade.search.mvi.TradeSearchStore
import com.elredex.presentation.helper.LabelHelper
import com.elredex.data.preference.DefaultPreference
import pricefeed.PriceFeed

/**
 * Each call makes a new TradeSearchStore from five dependencies taken from scope by class. The
 * arguments are positional and must follow the TradeSearchStore constructor parameter order.
 */
val TradeSearchStoreDefinition: (kj.a_2) -> Unit = { module ->
    val definition: (oj.h_2, lj.a_2) -> TradeSearchStore = { scope, _ ->
        TradeSearchStore(
            scope.a(null, LabelHelper::class, null),
            scope.a(null, DefaultPreference::class, null),
            scope.a(null, GetActiveCachedAccountUseCase::class, null),
            scope.a(null, ActionButtonsHelper::class, null),
            scope.a(null, PriceFeed::class, null)
        )
    }
    unnamed.a_2.n(
        gj.a_2(
            nj.a_2.c,
            TradeSearchStore::class,
            null,
            definition,
            2 // factory kind
        ),
        module
    )
}
