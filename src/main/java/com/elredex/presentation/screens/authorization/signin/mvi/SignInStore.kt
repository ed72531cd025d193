/*
 * Wires the sign-in screen's store: one SignInMiddleware holding the repository, preferences,
 * analytics and Context for the request, and SignInReducer for state and news, both given the same
 * LabelHelper.
 */
package com.elredex.presentation.screens.authorization.signin.mvi

import android.content.Context
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.signin.middleware.SignInMiddleware
import upload.UserRepository

/**
 * Constructor parameters are handed on, not kept as fields.
 */
class SignInStore(
    context: Context,
    labelHelper: LabelHelper,
    userRepository: UserRepository,
    defaultPreference: DefaultPreference,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase
) : Store<SignInState, SignInAction, SignInNews>() {
    init {
        setMiddlewares(
            listOf(SignInMiddleware(context, labelHelper, userRepository, defaultPreference, sendAnalyticsEventUseCase))
        )
        setReducer(SignInReducer(labelHelper))
    }
}
