package com.elredex.presentation.di.module

import com.elredex.presentation.screens.bonuses.mvi.BonusesStore
import com.elredex.presentation.screens.bonuses.ui.BonusesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides a definition for creating an instance of [BonusesViewModel].
 *
 * This definition is responsible for resolving the [BonusesStore]
 * from the Koin scope and injecting it into the ViewModel.
 */
internal object BonusesViewModelDefinition : (Scope, ParametersHolder) -> BonusesViewModel {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): BonusesViewModel {
        // Resolving bonusesStore goes through the factory definition, so each ViewModel gets its
        // own store. Resolution fails if BonusesStoreModuleBlock was not registered.
        return BonusesViewModel(
            bonusesStore = scope.get()
        )
    }
}
