package com.elredex.presentation.di.module

import com.elredex.presentation.screens.biometric.biometricrequest.mvi.BiometricRequestStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides a definition for creating an instance of [BiometricRequestStore].
 *
 * Dependencies, including the Android context, are resolved from the Koin scope.
 */
internal object BiometricRequestStoreDefinition : (Scope, ParametersHolder) -> BiometricRequestStore {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): BiometricRequestStore {
        // Context is resolved like any other type, so Koin must have a Context definition or
        // creating this store throws. The other six dependencies follow the same rule.
        return BiometricRequestStore(
            context = scope.get(),
            labelHelper = scope.get(),
            biometricAvailabilityChecker = scope.get(),
            biometricSettingsUseCase = scope.get(),
            sendAnalyticsEventUseCase = scope.get(),
            defaultPreference = scope.get(),
            getUserDataUseCase = scope.get(),
        )
    }
}
