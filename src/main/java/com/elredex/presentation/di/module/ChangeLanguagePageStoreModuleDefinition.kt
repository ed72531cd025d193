/*
 * Adds ChangeLanguagePageStore to a Koin module as an unqualified factory backed by
 * ChangeLanguagePageStoreFactory, so every lookup gets a new store.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi.ChangeLanguagePageStore
import org.koin.core.module.Module

object ChangeLanguagePageStoreModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<ChangeLanguagePageStore>(
            qualifier = null,
            definition = ChangeLanguagePageStoreFactory
        )
    }
}
