/*
 * Registers PendingPositionDialogStore in a Koin module as a factory, which produces a new store
 * on each request. Each of its nine constructor arguments is resolved from the scope by the
 * parameter's type, in declaration order.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.account.pendingpositiondialog.mvi.PendingPositionDialogStore
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PendingPositionDialogStoreModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        Definition.declare(module)
    }

    private object Definition : (Scope, ParametersHolder) -> PendingPositionDialogStore {

        /**
         * A missing definition for any of these types only shows up when the store is requested.
         */
        override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = PendingPositionDialogStore(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )

        fun declare(module: Module) = module.factory {
            Definition(this, it)
        }
    }
}
