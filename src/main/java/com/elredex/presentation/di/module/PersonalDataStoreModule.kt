/*
 * Registers PersonalDataStore in a Koin module as a factory, so each injection site gets its own
 * store instance, built from four dependencies that the scope resolves by type.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.personaldata.mvi.PersonalDataStore
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PersonalDataStoreModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        Definition.declare(module)
    }

    private object Definition : (Scope, ParametersHolder) -> PersonalDataStore {

        /**
         * Parameters passed at injection time are not read.
         */
        override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = PersonalDataStore(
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
