package com.elredex.presentation.di.module

import com.elredex.presentation.screens.biometric.biometricfinish.ui.BiometricFinishViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Koin module block responsible for registering the [BiometricFinishViewModel].
 *
 * This definition uses the [BiometricFinishViewModelDefinition] to construct
 * the view model and registers it using Koin's viewModel builder.
 */
internal object BiometricFinishViewModelModuleBlock : (Module) -> Unit {
    override fun invoke(module: Module) {
        // The viewModel builder ties the instance to its owner's ViewModelStore, so it survives
        // configuration changes and is cleared with that owner.
        module.viewModel(definition = BiometricFinishViewModelDefinition)
    }
}
