/*
 * Module extension that registers a factory, so each ConnectedServicesViewModel request gets a new
 * instance built from one type-resolved dependency.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.connectedservices.ui.ConnectedServicesViewModel
import org.koin.core.module.Module

internal val ConnectedServicesViewModuleDefinition: Module.() -> Unit = {
    factory {
        ConnectedServicesViewModel(get())
    }
}
