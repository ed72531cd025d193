/*
 * Adds a Koin factory to the module that builds a new ConnectedServicesStore for each request.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.connectedservices.mvi.ConnectedServicesStore
import org.koin.core.module.Module

internal val ConnectedServicesStoreDefinition: Module.() -> Unit = {
    factory {
        // Each named get() is resolved by that parameter's declared type at creation time, so a
        // missing binding only fails when the store is first requested.
        ConnectedServicesStore(
            applicationContext = get(),
            labelHelper = get(),
            getUserDataUseCase = get(),
            linkSocialNetworkUseCase = get(),
            unlinkSocialNetworkUseCase = get()
        )
    }
}
