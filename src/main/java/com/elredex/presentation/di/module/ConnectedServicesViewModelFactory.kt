/*
 * Koin definition lambda that creates a ConnectedServicesViewModel, resolving its one argument
 * from the current scope by the constructor parameter's type.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.connectedservices.ui.ConnectedServicesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ConnectedServicesViewModelFactory: Scope.(ParametersHolder) -> ConnectedServicesViewModel = {
    ConnectedServicesViewModel(get())
}
