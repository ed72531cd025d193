/*
 * Registers SelectCountryPageStoreDefinition as a Koin factory, so each lookup creates a new
 * store.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageStore
import org.koin.core.module.Module

internal object SelectCountryPageStoreModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory(definition = SelectCountryPageStoreDefinition)
    }
}
