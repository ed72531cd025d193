/*
 * Registers PartnershipStore in a Koin module as a factory. invoke builds the store from four
 * dependencies resolved by type from the scope, and declare hands that invoke to the factory
 * lambda.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.partnership.mvi.PartnershipStore
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PartnershipStoreModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        Definition.declare(module)
    }

    private object Definition : (Scope, ParametersHolder) -> PartnershipStore {

        /**
         * The order of the arguments follows the constructor's parameter list.
         */
        override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = PartnershipStore(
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
