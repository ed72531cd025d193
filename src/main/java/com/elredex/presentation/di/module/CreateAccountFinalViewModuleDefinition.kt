/*
 * Adds a factory to the module, so every CreateAccountFinalViewModel request builds a new instance
 * with one injected dependency.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.createaccount.final_.ui.CreateAccountFinalViewModel
import org.koin.core.module.Module

internal val CreateAccountFinalViewModuleDefinition: Module.() -> Unit = {
    factory {
        CreateAccountFinalViewModel(get())
    }
}
