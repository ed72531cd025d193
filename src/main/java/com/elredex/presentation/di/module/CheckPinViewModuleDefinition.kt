/*
 * Adds CheckPinViewModel to a Koin module as an unqualified factory, so each resolution runs
 * CheckPinViewModelFactory and also builds a new store.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.checkpin.ui.CheckPinViewModel
import org.koin.core.module.Module

object CheckPinViewModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<CheckPinViewModel>(
            qualifier = null,
            definition = CheckPinViewModelFactory
        )
    }
}
