package com.elredex.presentation.di.module

import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import android.content.Context
import com.elredex.presentation.screens.splash.mvi.SplashStore
import config.DownloadConfigUseCase
import environment.EnvironmentSource
import lj.a_2
import oj.h_2
import ph.p_2
import com.elredex.data.preference.DefaultPreference
import qh.l_2
import qh.w_2
import splash.SplashUseCase

/**
 * Six scope bindings are used. parameters is ignored.
 */
internal object SplashStoreDefinition : l_2<SplashStore>(2), p_2<h_2, a_2, SplashStore> {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): SplashStore {
        val useCase = scope.a(null, w_2.a(SplashUseCase::class.java), null) as SplashUseCase
        val defaultPreference = scope.a(null, w_2.a(DefaultPreference::class.java), null) as DefaultPreference
        val downloadConfigUseCase = scope.a(null, w_2.a(DownloadConfigUseCase::class.java), null) as DownloadConfigUseCase
        val context = scope.a(null, w_2.a(Context::class.java), null) as Context
        val sendAnalyticsEventUseCase = scope.a(null, w_2.a(SendAnalyticsEventUseCase::class.java), null) as SendAnalyticsEventUseCase
        val environmentSource = scope.a(null, w_2.a(EnvironmentSource::class.java), null) as EnvironmentSource
        // Context is passed fourth here, not first as in the other stores. The order follows
        // SplashStore's constructor, not the lookup order above.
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
