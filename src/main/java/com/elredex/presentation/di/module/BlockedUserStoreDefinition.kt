package com.elredex.presentation.di.module

import com.elredex.presentation.screens.blockeduser.mvi.BlockedUserStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides a definition for creating an instance of [BlockedUserStore].
 *
 * Dependencies are resolved from the Koin scope using `scope.get()`.
 */
internal object BlockedUserStoreDefinition : (Scope, ParametersHolder) -> BlockedUserStore {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): BlockedUserStore {
        // Dependencies are looked up in argument order. If any type has no definition, the
        // exception stops construction before the store exists.
        return BlockedUserStore(
            labelHelper = scope.get(),
            clearUserDataUseCase = scope.get(),
            getUserDataUseCase = scope.get(),
            defaultPreference = scope.get(),
        )
    }
}
