/*
 * Builds the SPA screen's store from injected dependencies. One SpaMiddleware receives the use
 * cases, preferences, the AppsFlyer instance and the event bus. One SpaReducer needs only the
 * labels. This class adds no fields of its own, and all work goes to these two pieces.
 */
package com.elredex.presentation.screens.spa.mvi

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.translation.DownloadTranslationUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.spa.middleware.SpaMiddleware
import configs.GetCountryConfigsUseCase
import configs.SpaUseCase
import events.EventBus
import sources.PresentationSource
import tradedetails.TradeDetailSource
import userdata.ClearUserDataUseCase

/**
 * The constructor follows SpaStoreDefinition's thirteen arguments; the trade-detail source is
 * not used by the SPA.
 */
class SpaStore(
    context: Context,
    useCase: SpaUseCase,
    getCountryConfigsUseCase: GetCountryConfigsUseCase,
    labelHelper: LabelHelper,
    downloadTranslationUseCase: DownloadTranslationUseCase,
    presentationSource: PresentationSource,
    defaultPreference: DefaultPreference,
    clearUserDataUseCase: ClearUserDataUseCase,
    getUserDataUseCase: GetUserDataUseCase,
    appsflyerInstance: AppsFlyerLib,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase,
    @Suppress("UNUSED_PARAMETER") tradeDetailSource: TradeDetailSource,
    eventBus: EventBus,
) : Store<SpaState, SpaAction, SpaNews>() {
    /**
     * A new middleware is built for each store, so its saved argument and timing fields belong to
     * this store alone. The names differ in two places: useCase becomes spaUseCase, and
     * sendAnalyticsEventUseCase becomes sendAnalyticsEvent.
     */
    init {
        setMiddlewares(
            listOf(
                SpaMiddleware(
                    context = context,
                    spaUseCase = useCase,
                    getCountryConfigsUseCase = getCountryConfigsUseCase,
                    labelHelper = labelHelper,
                    downloadTranslationUseCase = downloadTranslationUseCase,
                    presentationSource = presentationSource,
                    defaultPreference = defaultPreference,
                    clearUserDataUseCase = clearUserDataUseCase,
                    getUserDataUseCase = getUserDataUseCase,
                    appsflyerInstance = appsflyerInstance,
                    sendAnalyticsEvent = sendAnalyticsEventUseCase,
                    eventBus = eventBus,
                )
            )
        )
        // The same LabelHelper serves both the middleware and the reducer.
        setReducer(SpaReducer(labelHelper))
    }
}
