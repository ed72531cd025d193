/*
 * Builds the additional-screen store with the analytics middleware and the label-driven reducer,
 * and registers no observer.
 */
package com.elredex.presentation.screens.additionalscreen.mvi

import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.additionalscreen.middleware.AdditionalScreenMiddleware
import datetime.DateTimeHelper

class AdditionalScreenStore(
    labelHelper: LabelHelper,
    defaultPreference: DefaultPreference,
    getUserDataUseCase: GetUserDataUseCase,
    dateTimeHelper: DateTimeHelper,
    sendAnalyticsEvent: SendAnalyticsEventUseCase
) : Store<AdditionalScreenState, AdditionalScreenAction, AdditionalScreenNews>() {
    init {
        // The middleware only sends analytics and never returns a replacement action, so the texts
        // and navigation come from the reducer.
        setMiddlewares(listOf(AdditionalScreenMiddleware(sendAnalyticsEvent)))
        setReducer(AdditionalScreenReducer(labelHelper))
    }
}
