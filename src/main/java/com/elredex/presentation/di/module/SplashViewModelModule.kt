package com.elredex.presentation.di.module

import org.koin.androidx.viewmodel.dsl.viewModel
import com.elredex.presentation.screens.splash.ui.SplashViewModel
import org.koin.core.module.Module as a_2

internal object SplashViewModelModule : (a_2) -> Unit {
    override fun invoke(module: a_2) {
        // Pairs SplashViewModel's class with SplashViewModelDefinition. Both sides must name one
        // type.
        module.viewModel(definition = SplashViewModelDefinition)
    }
}
