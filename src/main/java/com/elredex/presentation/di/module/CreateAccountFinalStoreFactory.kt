/*
 * Scope-based definition lambda that constructs a CreateAccountFinalStore, taking each of its four
 * named dependencies from the scope it is invoked on.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.createaccount.final_.mvi.CreateAccountFinalStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CreateAccountFinalStoreFactory: Scope.(ParametersHolder) -> CreateAccountFinalStore = {
    CreateAccountFinalStore(
        labelHelper = get(),
        sendAnalyticsEventUseCase = get(),
        actionButtonsHelper = get(),
        getActiveCachedAccountUseCase = get()
    )
}
