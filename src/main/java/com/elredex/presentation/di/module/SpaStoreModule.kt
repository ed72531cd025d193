/*
 * Registers SpaStoreDefinition as a Koin factory, creating a new store per request.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.spa.mvi.SpaStore
import org.koin.core.module.Module

internal object SpaStoreModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory(definition = SpaStoreDefinition)
    }
}
