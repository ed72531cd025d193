/*
 * Scope-level definition lambda that builds a CreateAccountMainStore from seven dependencies
 * resolved in the calling scope.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.createaccount.main.mvi.CreateAccountMainStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CreateAccountMainStoreFactory: Scope.(ParametersHolder) -> CreateAccountMainStore = {
    CreateAccountMainStore(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
    )
}
