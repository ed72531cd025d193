/*
 * Koin definition that returns a new CreateAccountFinalViewModel, resolving its single constructor
 * dependency by type from the invoking scope.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.createaccount.final_.ui.CreateAccountFinalViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CreateAccountFinalViewModelFactory: Scope.(ParametersHolder) -> CreateAccountFinalViewModel = {
    CreateAccountFinalViewModel(get())
}
