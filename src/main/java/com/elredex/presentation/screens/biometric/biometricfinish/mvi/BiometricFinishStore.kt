/*
 * Builds the store for the biometric finish screen. Construction installs one middleware and one
 * reducer, once, in init, so the store is ready before the first action arrives.
 */
package com.elredex.presentation.screens.biometric.biometricfinish.mvi

import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.biometric.biometricfinish.middleware.BiometricFinishMiddleware
import settings.ActivateBiometricUseCase

class BiometricFinishStore(
    labelHelper: LabelHelper,
    biometricSettingsUseCase: ActivateBiometricUseCase,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase,
    defaultPreference: DefaultPreference,
    getUserDataUseCase: GetUserDataUseCase
) : Store<BiometricFinishState, BiometricFinishAction, BiometricFinishNews>() {
    init {
        // Only one middleware is registered, and it is built from the analytics and user-data use
        // cases.
        setMiddlewares(listOf(BiometricFinishMiddleware(sendAnalyticsEventUseCase, getUserDataUseCase)))
        // The reducer is built from the label helper alone.
        setReducer(BiometricFinishReducer(labelHelper))
    }
}
