/*
 * Describes how Koin builds OpenPositionDialogViewModel: declare registers a viewModel entry whose
 * lambda calls invoke, and invoke resolves the single constructor argument from the scope by type.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.account.openpositiondialog.ui.OpenPositionDialogViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OpenPositionDialogViewModelDefinition : (Scope, ParametersHolder) -> OpenPositionDialogViewModel {

    /**
     * The parameter holder is not read.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        OpenPositionDialogViewModel(scope.get())

    fun declare(module: Module) = module.viewModel {
        OpenPositionDialogViewModelDefinition(this, it)
    }
}
