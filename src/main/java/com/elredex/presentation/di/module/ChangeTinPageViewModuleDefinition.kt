/*
 * Registers ChangeTinPageViewModel as an unqualified Koin factory whose instances come from
 * ChangeTinPageViewModelFactory, one new object per resolution.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.changetinpage.ui.ChangeTinPageViewModel
import org.koin.core.module.Module

object ChangeTinPageViewModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<ChangeTinPageViewModel>(
            qualifier = null,
            definition = ChangeTinPageViewModelFactory
        )
    }
}
