/*
 * Assembles the splash store from one SplashMiddleware and the SplashReducer. The middleware,
 * built from all the constructor dependencies, decides where to go, and the reducer turns its
 * result into state and news. The store keeps none of the dependencies itself; they go only into
 * the middleware.
 */
package com.elredex.presentation.screens.splash.mvi

import android.content.Context
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.screens.splash.middleware.SplashMiddleware
import config.DownloadConfigUseCase
import environment.EnvironmentSource
import splash.SplashUseCase

class SplashStore(
    useCase: SplashUseCase,
    defaultPreference: DefaultPreference,
    downloadConfigUseCase: DownloadConfigUseCase,
    context: Context,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase,
    environmentSource: EnvironmentSource
) : Store<SplashState, SplashAction, SplashNews>() {
    init {
        setMiddlewares(
            listOf(
                SplashMiddleware(
                    useCase, defaultPreference, downloadConfigUseCase, context,
                    sendAnalyticsEventUseCase, environmentSource
                )
            )
        )
        setReducer(SplashReducer())
    }
}
