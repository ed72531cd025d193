package com.elredex.presentation.di.module

import com.elredex.presentation.screens.biometric.biometricfinish.mvi.BiometricFinishStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides a definition for creating an instance of [BiometricFinishStore].
 *
 * Dependencies are resolved from the Koin scope.
 */
internal object BiometricFinishStoreDefinition : (Scope, ParametersHolder) -> BiometricFinishStore {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): BiometricFinishStore {
        // All five dependencies come from the same scope. The arguments are named, so their order
        // does not matter, and any missing definition stops the construction.
        return BiometricFinishStore(
            labelHelper = scope.get(),
            biometricSettingsUseCase = scope.get(),
            sendAnalyticsEventUseCase = scope.get(),
            defaultPreference = scope.get(),
            getUserDataUseCase = scope.get(),
        )
    }
}
