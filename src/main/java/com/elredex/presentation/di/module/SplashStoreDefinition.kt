/*
 * Builds a SplashStore for Koin by resolving a SplashUseCase, a DefaultPreference, a
 * DownloadConfigUseCase, a Context, a SendAnalyticsEventUseCase and an EnvironmentSource from the
 * calling scope. Any missing definition makes the lookup throw when the splash store is first
 * requested.
 */
package com.elredex.presentation.di.module

import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import android.content.Context
import com.elredex.presentation.screens.splash.mvi.SplashStore
import config.DownloadConfigUseCase
import environment.EnvironmentSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.elredex.data.preference.DefaultPreference
import splash.SplashUseCase

internal object SplashStoreDefinition : (Scope, ParametersHolder) -> SplashStore {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SplashStore {
        val useCase = scope.get<SplashUseCase>()
        val defaultPreference = scope.get<DefaultPreference>()
        val downloadConfigUseCase = scope.get<DownloadConfigUseCase>()
        val context = scope.get<Context>()
        val sendAnalyticsEventUseCase = scope.get<SendAnalyticsEventUseCase>()
        val environmentSource = scope.get<EnvironmentSource>()
        // The arguments follow the constructor's parameter order rather than the order of the
        // lookups above. Context is fourth here, so the lookups may be reordered freely but this
        // list may not.
        return SplashStore(
            useCase,
            defaultPreference,
            downloadConfigUseCase,
            context,
            sendAnalyticsEventUseCase,
            environmentSource
        )
    }
}
