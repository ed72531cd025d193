/*
 * Adds PartnershipViewModel to a Koin module as a viewModel definition. When a ViewModel owner
 * requests it, the lambda delegates to invoke, which passes one scope-resolved dependency to the
 * constructor.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.partnership.ui.PartnershipViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PartnershipViewModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        PartnershipViewModelDefinition.declare(module)
    }

    private object PartnershipViewModelDefinition : (Scope, ParametersHolder) -> PartnershipViewModel {

        /**
         * The parameter holder is ignored, so injected parameters have no effect.
         */
        override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
            PartnershipViewModel(scope.get())

        fun declare(module: Module) = module.viewModel {
            PartnershipViewModelDefinition(this, it)
        }
    }
}
