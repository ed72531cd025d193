/*
 * Builds a SpaStore for Koin by resolving thirteen dependencies from the calling scope. They
 * include the Android Context, configuration, translation and user-data use cases, preferences, an
 * analytics use case, the AppsFlyer SDK instance, a trade detail source and an event bus. The
 * store is then constructed from them in one call. Every type must have a definition in a loaded
 * Koin module, because a missing one makes the first request for SpaStore or SpaViewModel throw.
 */
package com.elredex.presentation.di.module

import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.elredex.presentation.screens.spa.mvi.SpaStore
import configs.GetCountryConfigsUseCase
import configs.SpaUseCase
import tradedetails.TradeDetailSource
import events.EventBus
import com.elredex.presentation.helper.LabelHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.elredex.data.preference.DefaultPreference
import sources.PresentationSource
import com.elredex.domain.usecase.translation.DownloadTranslationUseCase
import userdata.ClearUserDataUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase

internal object SpaStoreDefinition : (Scope, ParametersHolder) -> SpaStore {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SpaStore {
        val context = scope.get<Context>()
        val useCase = scope.get<SpaUseCase>()
        val getCountryConfigsUseCase = scope.get<GetCountryConfigsUseCase>()
        val labelHelper = scope.get<LabelHelper>()
        val downloadTranslationUseCase = scope.get<DownloadTranslationUseCase>()
        val presentationSource = scope.get<PresentationSource>()
        val defaultPreference = scope.get<DefaultPreference>()
        val clearUserDataUseCase = scope.get<ClearUserDataUseCase>()
        val getUserDataUseCase = scope.get<GetUserDataUseCase>()
        // AppsFlyerLib is taken from the Koin graph like the other dependencies, so it must be
        // registered as a definition.
        val appsflyerInstance = scope.get<AppsFlyerLib>()
        val sendAnalyticsEventUseCase = scope.get<SendAnalyticsEventUseCase>()
        val tradeDetailSource = scope.get<TradeDetailSource>()
        val eventBus = scope.get<EventBus>()
        // All thirteen arguments are positional, so adding or reordering a dependency requires
        // changing this list and the constructor together.
        return SpaStore(
            context,
            useCase,
            getCountryConfigsUseCase,
            labelHelper,
            downloadTranslationUseCase,
            presentationSource,
            defaultPreference,
            clearUserDataUseCase,
            getUserDataUseCase,
            appsflyerInstance,
            sendAnalyticsEventUseCase,
            tradeDetailSource,
            eventBus
        )
    }
}
