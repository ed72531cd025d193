/*
 * Registers OpenPositionDialogStore in a Koin module as a factory, so each lookup builds a new
 * store. The store comes from the scope extension openPositionDialogStoreFactory, which receives
 * the caller's parameters.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.account.openpositiondialog.mvi.OpenPositionDialogStore
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OpenPositionDialogStoreModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        Definition.declare(module)
    }

    private object Definition : (Scope, ParametersHolder) -> OpenPositionDialogStore {

        /**
         * The parameter holder is passed through unchanged.
         */
        override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
            scope.openPositionDialogStoreFactory(parameterHolder)

        fun declare(module: Module) = module.factory {
            Definition(this, it)
        }
    }
}
