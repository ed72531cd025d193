/*
 * Applying this object to a Koin module registers OpenPositionDialogViewModel through its
 * definition object.
 */
package com.elredex.presentation.di.module

import org.koin.core.module.Module

internal object OpenPositionDialogViewModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        OpenPositionDialogViewModelDefinition.declare(module = module)
    }
}
