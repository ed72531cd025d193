/*
 * Registers ChangePasswordViewModel as an unqualified Koin factory, delegating construction to
 * ChangePasswordViewModelFactory, so each resolution builds a view model and its store.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.changepassword.ui.ChangePasswordViewModel
import org.koin.core.module.Module

object ChangePasswordViewModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<ChangePasswordViewModel>(
            qualifier = null,
            definition = ChangePasswordViewModelFactory
        )
    }
}
