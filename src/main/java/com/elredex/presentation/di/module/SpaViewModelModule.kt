/*
 * Registers SpaViewModelDefinition with Koin's viewModel DSL, so the requesting Android ViewModel
 * owner retains it.
 */
package com.elredex.presentation.di.module

import org.koin.androidx.viewmodel.dsl.viewModel
import com.elredex.presentation.screens.spa.ui.SpaViewModel
import org.koin.core.module.Module

internal object SpaViewModelModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.viewModel(definition = SpaViewModelDefinition)
    }
}
