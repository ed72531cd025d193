/*
 * Welcome-page store: it registers WelcomePageMiddleware, which sends click analytics, and
 * WelcomePageReducer, which fills texts and emits navigation news, each built here from the
 * injected dependencies.
 */
package com.elredex.presentation.screens.welcomepage.mvi

import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.welcomepage.middleware.WelcomePageMiddleware

class WelcomePageStore(
    labelHelper: LabelHelper,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase,
) : Store<WelcomePageState, WelcomePageAction, WelcomePageNews>() {
    init {
        setMiddlewares(listOf(WelcomePageMiddleware(sendAnalyticsEventUseCase)))
        setReducer(WelcomePageReducer(labelHelper))
    }
}
