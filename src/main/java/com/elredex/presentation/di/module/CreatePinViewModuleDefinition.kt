/*
 * Registers a factory, so each CreatePinViewModel request builds a new instance.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.createpin.ui.CreatePinViewModel
import org.koin.core.module.Module

internal val CreatePinViewModuleDefinition: Module.() -> Unit = {
    factory {
        CreatePinViewModel(get())
    }
}
