/*
 * Registers PartnershipProgramDialogViewModel with Koin through the viewModel DSL, which keeps the
 * instance with an Android ViewModel owner instead of creating a plain object per call. The
 * private definition object holds both the construction step and the declaration.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.ui.PartnershipProgramDialogViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PartnershipProgramDialogViewModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        PartnershipProgramDialogViewModelDefinition.declare(module)
    }

    private object PartnershipProgramDialogViewModelDefinition : (Scope, ParametersHolder) -> PartnershipProgramDialogViewModel {

        /**
         * Injection parameters are not used.
         */
        override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
            PartnershipProgramDialogViewModel(scope.get())

        fun declare(module: Module) = module.viewModel {
            PartnershipProgramDialogViewModelDefinition(this, it)
        }
    }
}
