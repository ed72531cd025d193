package com.elredex.presentation.di.module

import com.elredex.presentation.screens.banner.mvi.BannerStore
import org.koin.core.module.Module

/**
 * Provides a Koin module block for [BannerStore].
 *
 * This block registers a factory definition of [BannerStore] using [BannerStoreDefinition]
 * within a module context.
 *
 * After this module is registered in Koin, the [BannerStore] will be available
 * for injection.
 */
internal object BannerStoreModuleBlock : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Registered as a factory, so every resolution of BannerStore builds a new instance rather
        // than sharing one.
        module.factory(definition = BannerStoreDefinition)
    }
}
