package com.elredex.presentation.di.module

import com.elredex.presentation.screens.bonuses.ui.BonusesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Ignores scope and parameters; the view model needs no injected dependencies.
 */
object BonusesViewModelFactory : (Scope, ParametersHolder) -> BonusesViewModel {
    override fun invoke(it: Scope, _p: ParametersHolder): BonusesViewModel {
        return BonusesViewModel()
    }
}
