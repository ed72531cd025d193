/*
 * Definition lambda in Koin's scope-plus-parameters shape that builds a ConnectedServicesStore
 * from five dependencies, each looked up by type in the scope it runs in.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.connectedservices.mvi.ConnectedServicesStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ConnectedServicesStoreFactory: Scope.(ParametersHolder) -> ConnectedServicesStore = {
    ConnectedServicesStore(
        applicationContext = get(),
        labelHelper = get(),
        getUserDataUseCase = get(),
        linkSocialNetworkUseCase = get(),
        unlinkSocialNetworkUseCase = get()
    )
}
