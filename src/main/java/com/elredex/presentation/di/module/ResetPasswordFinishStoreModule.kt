/*
 * Registers ResetPasswordFinishStoreDefinition as a Koin factory, so each request for the store
 * builds a new instance.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishStore
import org.koin.core.module.Module

internal object ResetPasswordFinishStoreModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory(definition = ResetPasswordFinishStoreDefinition)
    }
}
