package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.signin.mvi.SignInStore
import org.koin.core.module.Module as a_2

internal object SignInStoreModule : (a_2) -> Unit {
    override fun invoke(module: a_2) {
        // Same class key that SignInViewModelDefinition resolves. Changing only one side breaks
        // the lookup.
        module.factory(definition = SignInStoreDefinition)
    }
}
