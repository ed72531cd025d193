package com.elredex.presentation.di.module

import com.elredex.presentation.screens.blockeduser.mvi.BlockedUserStore
import org.koin.core.module.Module

/**
 * Provides a Koin module block for [BlockedUserStore].
 *
 * This block registers a factory definition of [BlockedUserStore]
 * using [BlockedUserStoreDefinition] within a Koin module.
 */
internal object BlockedUserStoreModuleBlock : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Registered as a factory, so callers never share a BlockedUserStore and each resolution
        // constructs a separate instance.
        module.factory(definition = BlockedUserStoreDefinition)
    }
}
