/*
 * Creates a LoginViewModel around a LoginStore taken from the scope; because that store is
 * registered as a factory, each view model gets its own store.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.login.mvi.LoginStore
import com.elredex.presentation.screens.authorization.login.ui.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal inline val loginViewModelFactory: Scope.(ParametersHolder) -> LoginViewModel
    get() = {
        LoginViewModel(get<LoginStore>())
    }
