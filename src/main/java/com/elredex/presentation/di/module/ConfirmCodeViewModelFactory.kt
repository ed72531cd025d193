/*
 * Koin definition that builds a ConfirmCodeViewModel, resolving its single constructor argument by
 * type from the calling scope.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.confirmationcode.ui.ConfirmCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ConfirmCodeViewModelFactory: Scope.(ParametersHolder) -> ConfirmCodeViewModel = {
    ConfirmCodeViewModel(get())
}
