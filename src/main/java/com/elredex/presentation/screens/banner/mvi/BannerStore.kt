/*
 * Wires the banner screen's store: BannerMiddleware gets the active-account use case, analytics
 * and LabelHelper, while BannerReducer takes none of them.
 */
package com.elredex.presentation.screens.banner.mvi

import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.banner.middleware.BannerMiddleware

/**
 * Parameters are passed straight to the middleware and not stored.
 */
class BannerStore(
    labelHelper: LabelHelper,
    getActiveAccountUseCase: GetActiveCachedAccountUseCase,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase
) : Store<BannerState, BannerAction, BannerNews>() {
    init {
        setMiddlewares(
            listOf(BannerMiddleware(getActiveAccountUseCase, sendAnalyticsEventUseCase, labelHelper))
        )
        setReducer(BannerReducer())
    }
}
