/*
 * Assembles a MainPageStore for Koin by resolving its fifteen constructor dependencies by type
 * from the calling scope and passing them in constructor order.
 */
package com.elredex.presentation.di.module

import account.GetActiveAccountUseCase
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import account.GetCurrentTradeTokenUseCase
import account.SetActiveAccountUseCase
import actionbuttons.ActionButtonsHelper
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import android.content.Context
import com.elredex.presentation.screens.main.mvi.MainPageStore
import com.elredex.presentation.screens.main.observer.MainPageAccountObserver
import com.elredex.presentation.helper.LabelHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.elredex.data.preference.DefaultPreference
import socket.StopSocketConnectionUseCase
import socket.SubscribeOnEverythingUseCase
import socket.UnsubscribeFromEverythingUseCase
import usecase.MainPageUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase

/**
 * Each get call looks up a separately registered definition, and the lambda ignores its
 * ParametersHolder, so no runtime arguments reach the store. Because arguments are positional,
 * reordering MainPageStore's constructor means reordering these lines to match. Any type listed
 * here without a definition makes creation fail only when a store is first requested, not when the
 * module loads.
 */
inline val mainPageStoreFactory: Scope.(ParametersHolder) -> MainPageStore
    get() = {
        MainPageStore(
            get<LabelHelper>(),
            get<Context>(),
            get<SendAnalyticsEventUseCase>(),
            get<StopSocketConnectionUseCase>(),
            get<DefaultPreference>(),
            get<GetCurrentTradeTokenUseCase>(),
            get<GetActiveAccountUseCase>(),
            get<MainPageAccountObserver>(),
            get<GetActiveCachedAccountUseCase>(),
            get<SetActiveAccountUseCase>(),
            get<GetUserDataUseCase>(),
            get<MainPageUseCase>(),
            get<ActionButtonsHelper>(),
            get<UnsubscribeFromEverythingUseCase>(),
            get<SubscribeOnEverythingUseCase>()
        )
    }
