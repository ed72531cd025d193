/*
 * Koin definition that returns a new CreatePinViewModel, resolving its one constructor dependency
 * by type from the scope.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.createpin.ui.CreatePinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CreatePinViewModelFactory: Scope.(ParametersHolder) -> CreatePinViewModel = {
    CreatePinViewModel(get())
}
