/*
 * Registers SignInStoreDefinition as a Koin factory, giving each request a new store.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.signin.mvi.SignInStore
import org.koin.core.module.Module

internal object SignInStoreModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory(definition = SignInStoreDefinition)
    }
}
