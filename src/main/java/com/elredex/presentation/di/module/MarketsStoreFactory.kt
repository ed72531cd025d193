/*
 * Builds a MarketsStore for Koin from ten dependencies resolved by type from the calling scope,
 * including separate account and socket observers. They are passed to the constructor in its
 * parameter order.
 */
package com.elredex.presentation.di.module

import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import android.content.Context
import com.elredex.presentation.screens.markets.main.mvi.MarketsStore
import com.elredex.presentation.screens.markets.main.observer.MarketsAccountObserver
import com.elredex.presentation.screens.markets.main.observer.MarketsSocketObserver
import helpers.MarketsHelper
import com.elredex.presentation.helper.LabelHelper
import marketdata.MarketsDataUseCase
import markets.MarketsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.elredex.data.preference.DefaultPreference
import tradedetails.TradeDetailSource

/**
 * The ParametersHolder is unused. Any type here that lacks a definition causes a failure only when
 * a store is requested.
 */
inline val marketsStoreFactory: Scope.(ParametersHolder) -> MarketsStore
    get() = {
        MarketsStore(
            get<Context>(),
            get<LabelHelper>(),
            get<TradeDetailSource>(),
            get<MarketsUseCase>(),
            get<MarketsDataUseCase>(),
            get<MarketsAccountObserver>(),
            get<MarketsSocketObserver>(),
            get<MarketsHelper>(),
            get<GetActiveCachedAccountUseCase>(),
            get<DefaultPreference>(),
        )
    }
