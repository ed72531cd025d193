/*
 * Registers PartnershipProgramDialogStore in a Koin module as a factory, so every resolution
 * creates a fresh store whose two constructor arguments are fetched from the scope by their
 * declared types.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.mvi.PartnershipProgramDialogStore
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PartnershipProgramDialogStoreModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        Definition.declare(module)
    }

    private object Definition : (Scope, ParametersHolder) -> PartnershipProgramDialogStore {

        /**
         * Each get throws at resolution time if its type has no definition.
         */
        override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = PartnershipProgramDialogStore(
            scope.get(),
            scope.get()
        )

        fun declare(module: Module) = module.factory {
            Definition(this, it)
        }
    }
}
