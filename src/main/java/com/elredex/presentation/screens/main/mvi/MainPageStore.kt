/*
 * Assembles the main page from a reducer, two middlewares and one observer, handing each the
 * dependencies it needs. MainPageMiddleware gets the account, socket, analytics, user and
 * preference dependencies. MainPageNotifierMiddleware gets only the use case that decides on the
 * grace-period reminder, and the reducer only the labels.
 */
package com.elredex.presentation.screens.main.mvi

import account.GetActiveAccountUseCase
import account.GetCurrentTradeTokenUseCase
import account.SetActiveAccountUseCase
import actionbuttons.ActionButtonsHelper
import android.content.Context
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.main.middleware.MainPageMiddleware
import com.elredex.presentation.screens.main.middleware.MainPageNotifierMiddleware
import com.elredex.presentation.screens.main.observer.MainPageAccountObserver
import socket.StopSocketConnectionUseCase
import socket.SubscribeOnEverythingUseCase
import socket.UnsubscribeFromEverythingUseCase
import usecase.MainPageUseCase

/**
 * The store takes every dependency of its parts in its constructor and passes them on.
 */
@Suppress("LongParameterList")
class MainPageStore(
    labelHelper: LabelHelper,
    context: Context,
    sendAnalyticsEvent: SendAnalyticsEventUseCase,
    stopSocketConnectionUseCase: StopSocketConnectionUseCase,
    defaultPreference: DefaultPreference,
    getCurrentTradeToken: GetCurrentTradeTokenUseCase,
    getActiveAccountUseCase: GetActiveAccountUseCase,
    mainPageAccountObserver: MainPageAccountObserver,
    getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
    setActiveAccountUseCase: SetActiveAccountUseCase,
    getUserDataUseCase: GetUserDataUseCase,
    mainPageUseCase: MainPageUseCase,
    actionButtonsHelper: ActionButtonsHelper,
    unsubscribeFromEverythingUseCase: UnsubscribeFromEverythingUseCase,
    subscribeOnEverythingUseCase: SubscribeOnEverythingUseCase
) : Store<MainPageState, MainPageAction, MainPageNews>() {
    init {
        // Both middlewares are built once per store, so the notifier's asked flag lasts as long as
        // this store.
        setMiddlewares(
            listOf(
                MainPageMiddleware(
                    context,
                    sendAnalyticsEvent,
                    defaultPreference,
                    getCurrentTradeToken,
                    stopSocketConnectionUseCase,
                    getActiveCachedAccountUseCase,
                    getActiveAccountUseCase,
                    setActiveAccountUseCase,
                    getUserDataUseCase,
                    actionButtonsHelper,
                    unsubscribeFromEverythingUseCase,
                    subscribeOnEverythingUseCase
                ),
                MainPageNotifierMiddleware(mainPageUseCase)
            )
        )
        setReducer(MainPageReducer(labelHelper))
        // The account observer is the only one registered.
        setObserver(listOf(mainPageAccountObserver))
    }
}
