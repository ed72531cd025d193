/*
 * Builds an OpenPositionDialogStore for Koin by resolving its nine constructor dependencies by
 * type from the calling scope, among them a socket observer, a price feed and a date-time helper.
 */
package com.elredex.presentation.di.module

import account.OpenPositionUseCase
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import android.content.Context
import com.elredex.presentation.screens.account.openpositiondialog.mvi.OpenPositionDialogStore
import com.elredex.presentation.screens.account.openpositiondialog.observer.OpenPositionDialogSocketObserver
import datetime.DateTimeHelper
import com.elredex.presentation.helper.LabelHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pricefeed.PriceFeed
import socket.OpenPositionSocketUseCase
import tradedetails.TradeDetailSource

/**
 * Arguments follow the constructor's parameter order. The ParametersHolder is ignored, so callers
 * cannot pass runtime values. An unregistered type among these fails the lookup when the store is
 * requested.
 */
inline val openPositionDialogStoreFactory: Scope.(ParametersHolder) -> OpenPositionDialogStore
    get() = {
        OpenPositionDialogStore(
            get<Context>(),
            get<LabelHelper>(),
            get<OpenPositionDialogSocketObserver>(),
            get<OpenPositionUseCase>(),
            get<TradeDetailSource>(),
            get<PriceFeed>(),
            get<DateTimeHelper>(),
            get<OpenPositionSocketUseCase>(),
            get<SendAnalyticsEventUseCase>()
        )
    }
