/*
 * Definition lambda, run against a Koin scope, that constructs a CreatePinStore; both named
 * arguments come from get() calls resolved by type.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.createpin.mvi.CreatePinStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CreatePinStoreFactory: Scope.(ParametersHolder) -> CreatePinStore = {
    CreatePinStore(
        labelHelper = get(),
        sendAnalyticsEventUseCase = get()
    )
}
