/*
 * Registers ChangeLanguagePageViewModel as an unqualified Koin factory; resolving it runs
 * ChangeLanguagePageViewModelFactory, which in turn resolves the store, so one lookup creates both
 * objects.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.changelanguagepage.ui.ChangeLanguagePageViewModel
import org.koin.core.module.Module

object ChangeLanguagePageViewModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<ChangeLanguagePageViewModel>(
            qualifier = null,
            definition = ChangeLanguagePageViewModelFactory
        )
    }
}
