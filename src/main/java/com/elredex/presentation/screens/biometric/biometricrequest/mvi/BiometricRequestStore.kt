/*
 * Builds the biometric request store. It has one middleware, which carries the Android context,
 * the availability checker, the activation and analytics use cases and the user-data use case. It
 * also has a reducer that needs only the label helper.
 */
package com.elredex.presentation.screens.biometric.biometricrequest.mvi

import android.content.Context
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.biometric.biometricrequest.middleware.BiometricRequestMiddleware
import settings.ActivateBiometricUseCase
import utils.BiometricAvailabilityChecker

class BiometricRequestStore(
    context: Context,
    labelHelper: LabelHelper,
    biometricAvailabilityChecker: BiometricAvailabilityChecker,
    biometricSettingsUseCase: ActivateBiometricUseCase,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase,
    defaultPreference: DefaultPreference,
    getUserDataUseCase: GetUserDataUseCase
) : Store<BiometricRequestState, BiometricRequestAction, BiometricRequestNews>() {
    init {
        // The middleware keeps the request type between actions, so this store instance owns that
        // value, and a new store starts again from AFTER_SIGN_IN.
        setMiddlewares(
            listOf(
                BiometricRequestMiddleware(
                    context, labelHelper, biometricAvailabilityChecker, biometricSettingsUseCase,
                    sendAnalyticsEventUseCase, getUserDataUseCase
                )
            )
        )
        // The middleware and the reducer get their labels through the same helper.
        setReducer(BiometricRequestReducer(labelHelper))
    }
}
