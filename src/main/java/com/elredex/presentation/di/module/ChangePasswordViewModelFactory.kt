/*
 * Wraps a scope-resolved ChangePasswordStore in a new ChangePasswordViewModel; since the store is
 * factory-registered, no two view models built here share a store. Parameters are unused.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.changepassword.mvi.ChangePasswordStore
import com.elredex.presentation.screens.profilesettings.changepassword.ui.ChangePasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChangePasswordViewModelFactory : (Scope, ParametersHolder) -> ChangePasswordViewModel {
    override fun invoke(it: Scope, _p: ParametersHolder): ChangePasswordViewModel {
        return ChangePasswordViewModel(it.get<ChangePasswordStore>())
    }
}
