/*
 * Assembles the repeat-PIN screen from one middleware, which owns the PIN entry and the creation
 * call, and a reducer, both given the same LabelHelper. The middleware is built once per store, so
 * the entered digits and the first PIN live as long as the store.
 */
package com.elredex.presentation.screens.createrepeatpin.mvi

import android.content.Context
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.createrepeatpin.middleware.CreateRepeatPinMiddleware
import repository.AuthRepository
import utils.ResourceProvider

class CreateRepeatPinStore(
    labelHelper: LabelHelper,
    resProvider: ResourceProvider,
    context: Context,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase,
    authRepository: AuthRepository,
    preferences: DefaultPreference,
    getUserDataUseCase: GetUserDataUseCase
) : Store<CreateRepeatPinState, CreateRepeatPinAction, CreateRepeatPinNews>() {
    init {
        // The list holds a single middleware, so every side effect of this screen runs there.
        setMiddlewares(
            listOf(
                CreateRepeatPinMiddleware(
                    context, labelHelper, sendAnalyticsEventUseCase, authRepository, preferences, getUserDataUseCase
                )
            )
        )
        setReducer(CreateRepeatPinReducer(labelHelper))
    }
}
