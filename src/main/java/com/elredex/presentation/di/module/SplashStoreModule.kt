package com.elredex.presentation.di.module

import com.elredex.presentation.screens.splash.mvi.SplashStore
import org.koin.core.module.Module as a_2

internal object SplashStoreModule : (a_2) -> Unit {
    override fun invoke(module: a_2) {
        // Registered under SplashStore's class, matching the lookup in SplashViewModelDefinition.
        module.factory(definition = SplashStoreDefinition)
    }
}
