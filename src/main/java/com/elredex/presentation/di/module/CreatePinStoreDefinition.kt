/*
 * Adds a Koin factory that builds a new CreatePinStore for each request from two dependencies
 * resolved by their parameter types.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.createpin.mvi.CreatePinStore
import org.koin.core.module.Module

internal val CreatePinStoreDefinition: Module.() -> Unit = {
    factory {
        CreatePinStore(
            labelHelper = get(),
            sendAnalyticsEventUseCase = get()
        )
    }
}
