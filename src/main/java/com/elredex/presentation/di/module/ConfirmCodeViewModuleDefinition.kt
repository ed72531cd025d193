/*
 * Registers a Koin factory, so every ConfirmCodeViewModel request builds a new instance and
 * resolves its one dependency by type.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.confirmationcode.ui.ConfirmCodeViewModel
import org.koin.core.module.Module

internal val ConfirmCodeViewModuleDefinition: Module.() -> Unit = {
    factory {
        ConfirmCodeViewModel(get())
    }
}
