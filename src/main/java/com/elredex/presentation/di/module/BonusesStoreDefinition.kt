package com.elredex.presentation.di.module

import com.elredex.presentation.screens.bonuses.mvi.BonusesStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides a definition for creating an instance of [BonusesStore].
 *
 * Its single dependency is resolved from the current Koin scope.
 */
internal object BonusesStoreDefinition : (Scope, ParametersHolder) -> BonusesStore {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): BonusesStore {
        // Only labelHelper is needed. Its type comes from the constructor parameter and must have
        // a Koin definition.
        return BonusesStore(
            labelHelper = scope.get()
        )
    }
}
