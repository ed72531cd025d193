package com.elredex.presentation.di.module

import com.elredex.presentation.screens.biometric.biometricrequest.ui.BiometricRequestViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Koin module block responsible for registering the [BiometricRequestViewModel].
 *
 * This definition uses [BiometricRequestViewModelDefinition] to construct
 * the view model and registers it using Koin's viewModel builder.
 */
internal object BiometricRequestViewModelModuleBlock : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Registered with viewModel, so Android keeps one instance per ViewModelStore owner
        // instead of building a new one on each lookup.
        module.viewModel(definition = BiometricRequestViewModelDefinition)
    }
}
