package com.elredex.presentation.di.module

import com.elredex.presentation.screens.biometric.biometricfinish.mvi.BiometricFinishStore
import com.elredex.presentation.screens.biometric.biometricfinish.ui.BiometricFinishViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides a definition for creating an instance of [BiometricFinishViewModel].
 *
 * This definition is responsible for resolving the [BiometricFinishStore]
 * from Koin and injecting it into the ViewModel.
 */
internal object BiometricFinishViewModelDefinition : (Scope, ParametersHolder) -> BiometricFinishViewModel {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): BiometricFinishViewModel {
        // The store type comes from the constructor parameter. BiometricFinishStore is a factory,
        // so every ViewModel created here holds a separate store instance.
        return BiometricFinishViewModel(
            scope.get(),
        )
    }
}
