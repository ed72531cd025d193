package com.elredex.presentation.di.module

import com.elredex.presentation.screens.biometric.biometricrequest.mvi.BiometricRequestStore
import org.koin.core.module.Module

/**
 * Provides a Koin module block for [BiometricRequestStore].
 *
 * This block registers a factory definition of [BiometricRequestStore]
 * using [BiometricRequestStoreDefinition] within a module context.
 */
internal object BiometricRequestStoreModuleBlock : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Registered as a factory, so the store, including its Context lookup, is rebuilt on every
        // resolution.
        module.factory(definition = BiometricRequestStoreDefinition)
    }
}
