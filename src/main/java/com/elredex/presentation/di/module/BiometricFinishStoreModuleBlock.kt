package com.elredex.presentation.di.module

import com.elredex.presentation.screens.biometric.biometricfinish.mvi.BiometricFinishStore
import org.koin.core.module.Module

/**
 * Provides a Koin module block for [BiometricFinishStore].
 *
 * This block registers a factory definition of [BiometricFinishStore]
 * using [BiometricFinishStoreDefinition].
 */
internal object BiometricFinishStoreModuleBlock : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Registered as a factory, so each request for BiometricFinishStore builds a new store and
        // resolves its dependencies again.
        module.factory(definition = BiometricFinishStoreDefinition)
    }
}
