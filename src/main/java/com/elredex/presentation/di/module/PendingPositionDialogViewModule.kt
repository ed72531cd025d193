/*
 * Registers PendingPositionDialogViewModel with Koin's viewModel DSL. The module object's invoke
 * calls declare, whose lambda forwards the scope and parameters to the private definition. That
 * definition builds the view model from one dependency resolved by type.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.account.pendingpositiondialog.ui.PendingPositionDialogViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PendingPositionDialogViewModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        PendingPositionDialogViewModelDefinition.declare(module)
    }

    private object PendingPositionDialogViewModelDefinition : (Scope, ParametersHolder) -> PendingPositionDialogViewModel {

        /**
         * The parameters are unused.
         */
        override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
            PendingPositionDialogViewModel(scope.get())

        fun declare(module: Module) = module.viewModel {
            PendingPositionDialogViewModelDefinition(this, it)
        }
    }
}
