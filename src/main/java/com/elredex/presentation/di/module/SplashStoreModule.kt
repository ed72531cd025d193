/*
 * Registers SplashStoreDefinition as a Koin factory, so each request creates a new store.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.splash.mvi.SplashStore
import org.koin.core.module.Module

internal object SplashStoreModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory(definition = SplashStoreDefinition)
    }
}
