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
import lj.a_2
import oj.h_2
import ph.p_2
import com.elredex.data.preference.DefaultPreference
import qh.l_2
import qh.w_2
import sources.PresentationSource
import com.elredex.domain.usecase.translation.DownloadTranslationUseCase
import userdata.ClearUserDataUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase

/**
 * The widest definition here: thirteen bindings, all taken from the scope and none from
 * parameters.
 */
internal object SpaStoreDefinition : l_2<SpaStore>(2), p_2<h_2, a_2, SpaStore> {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): SpaStore {
        // Each cast is to a non-null type, so a null lookup throws here instead of passing null
        // into SpaStore.
        val context = scope.a(null, w_2.a(Context::class.java), null) as Context
        val useCase = scope.a(null, w_2.a(SpaUseCase::class.java), null) as SpaUseCase
        val getCountryConfigsUseCase = scope.a(null, w_2.a(GetCountryConfigsUseCase::class.java), null) as GetCountryConfigsUseCase
        val labelHelper = scope.a(null, w_2.a(LabelHelper::class.java), null) as LabelHelper
        val downloadTranslationUseCase = scope.a(null, w_2.a(DownloadTranslationUseCase::class.java), null) as DownloadTranslationUseCase
        val presentationSource = scope.a(null, w_2.a(PresentationSource::class.java), null) as PresentationSource
        val defaultPreference = scope.a(null, w_2.a(DefaultPreference::class.java), null) as DefaultPreference
        val clearUserDataUseCase = scope.a(null, w_2.a(ClearUserDataUseCase::class.java), null) as ClearUserDataUseCase
        val getUserDataUseCase = scope.a(null, w_2.a(GetUserDataUseCase::class.java), null) as GetUserDataUseCase
        // The AppsFlyer instance comes from the scope, not AppsFlyerLib.getInstance(). SpaStore
        // gets whichever instance the graph binds.
        val appsflyerInstance = scope.a(null, w_2.a(AppsFlyerLib::class.java), null) as AppsFlyerLib
        val sendAnalyticsEventUseCase = scope.a(null, w_2.a(SendAnalyticsEventUseCase::class.java), null) as SendAnalyticsEventUseCase
        val tradeDetailSource = scope.a(null, w_2.a(TradeDetailSource::class.java), null) as TradeDetailSource
        val eventBus = scope.a(null, w_2.a(EventBus::class.java), null) as EventBus
        // Arguments are positional, so the order must match SpaStore's constructor exactly.
        // Several are use cases, so keep the list aligned when adding one.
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
