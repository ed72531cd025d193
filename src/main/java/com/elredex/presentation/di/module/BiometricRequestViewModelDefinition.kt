package com.elredex.presentation.di.module

import com.elredex.presentation.screens.biometric.biometricrequest.mvi.BiometricRequestStore
import com.elredex.presentation.screens.biometric.biometricrequest.ui.BiometricRequestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides a definition for creating an instance of [BiometricRequestViewModel].
 *
 * This definition is responsible for resolving the [BiometricRequestStore]
 * and injecting it into the ViewModel.
 */
internal object BiometricRequestViewModelDefinition : (Scope, ParametersHolder) -> BiometricRequestViewModel {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): BiometricRequestViewModel {
        // The parameter here is named biometricRequestStore. The type, not the name, decides what
        // scope.get() resolves, and it returns a new store from the factory.
        return BiometricRequestViewModel(
            biometricRequestStore = scope.get(),
        )
    }
}
