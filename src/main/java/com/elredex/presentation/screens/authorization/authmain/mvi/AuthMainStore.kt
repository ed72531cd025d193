/*
 * Builds the method screen store from the application context, the label helper, the auth
 * repository and the analytics use case. The middleware gets all four, the reducer only the label
 * helper, and no observer is registered.
 */
package com.elredex.presentation.screens.authorization.authmain.mvi

import android.content.Context
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.authmain.middleware.AuthMainMiddleware
import repository.AuthRepository

class AuthMainStore(
    appContext: Context,
    labelHelper: LabelHelper,
    authRepository: AuthRepository,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase
) : Store<AuthMainState, AuthMainAction, AuthMainNews>() {
    init {
        setMiddlewares(listOf(AuthMainMiddleware(appContext, labelHelper, authRepository, sendAnalyticsEventUseCase)))
        setReducer(AuthMainReducer(labelHelper))
    }
}
