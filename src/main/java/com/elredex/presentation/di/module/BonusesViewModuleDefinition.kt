/*
 * Registers BonusesViewModel in a Koin module as an unqualified factory, so each resolution calls
 * BonusesViewModelFactory and builds a new instance.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.bonuses.ui.BonusesViewModel
import org.koin.core.module.Module

object BonusesViewModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<BonusesViewModel>(
            qualifier = null,
            definition = BonusesViewModelFactory
        )
    }
}
