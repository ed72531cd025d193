package com.elredex.presentation.di.module

import com.elredex.presentation.screens.bonuses.mvi.BonusesStore
import org.koin.core.module.Module

/**
 * Provides a Koin module block for [BonusesStore].
 *
 * This block registers a factory definition of [BonusesStore]
 * using [BonusesStoreDefinition] within a module context.
 */
internal object BonusesStoreModuleBlock : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Registered as a factory, so every injection point receives a new BonusesStore rather
        // than a shared singleton.
        module.factory(definition = BonusesStoreDefinition)
    }
}
