/*
 * Adds ChangeTinPageStore to a Koin module as an unqualified factory; each lookup runs
 * ChangeTinStoreFactory and returns a new store.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.changetinpage.mvi.ChangeTinPageStore
import org.koin.core.module.Module

object ChangeTinStoreModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<ChangeTinPageStore>(
            qualifier = null,
            definition = ChangeTinStoreFactory
        )
    }
}
