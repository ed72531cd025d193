/*
 * Registers CheckPinStore as an unqualified Koin factory built by CheckPinStoreFactory, giving a
 * new store per lookup.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.checkpin.mvi.CheckPinStore
import org.koin.core.module.Module

object CheckPinStoreModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<CheckPinStore>(
            qualifier = null,
            definition = CheckPinStoreFactory
        )
    }
}
