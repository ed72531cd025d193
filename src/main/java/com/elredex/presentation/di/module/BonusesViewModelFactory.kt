package com.elredex.presentation.di.module

import com.elredex.presentation.screens.bonuses.ui.BonusesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Ignores parameters; the view model's store is resolved from the scope.
 */
object BonusesViewModelFactory : (Scope, ParametersHolder) -> BonusesViewModel {
    override fun invoke(it: Scope, _p: ParametersHolder): BonusesViewModel {
        return BonusesViewModel(it.get())
    }
}
