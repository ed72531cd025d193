/*
 * Module extension that registers a factory, so every CreateAccountMainViewModel request yields a
 * new instance with one injected dependency.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.createaccount.main.ui.CreateAccountMainViewModel
import org.koin.core.module.Module

internal val CreateAccountMainViewModuleDefinition: Module.() -> Unit = {
    factory {
        CreateAccountMainViewModel(get())
    }
}
