/*
 * Koin definition that creates a CreateAccountMainViewModel, looking up its one constructor
 * argument by type in the running scope.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.createaccount.main.ui.CreateAccountMainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CreateAccountMainViewModelFactory: Scope.(ParametersHolder) -> CreateAccountMainViewModel = {
    CreateAccountMainViewModel(get())
}
