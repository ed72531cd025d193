/*
 * Registers SplashViewModelDefinition with Koin's viewModel DSL, so the requesting Android
 * ViewModel owner keeps the instance.
 */
package com.elredex.presentation.di.module

import org.koin.androidx.viewmodel.dsl.viewModel
import com.elredex.presentation.screens.splash.ui.SplashViewModel
import org.koin.core.module.Module

internal object SplashViewModelModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.viewModel(definition = SplashViewModelDefinition)
    }
}
