/*
 * Adds ChangePasswordStore to a Koin module as an unqualified factory using
 * ChangePasswordStoreFactory, yielding a fresh store per lookup.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.changepassword.mvi.ChangePasswordStore
import org.koin.core.module.Module

object ChangePasswordStoreModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<ChangePasswordStore>(
            qualifier = null,
            definition = ChangePasswordStoreFactory
        )
    }
}
