/*
 * Builds a SignInViewModel for Koin by resolving its store from the same scope and wrapping it.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.signin.mvi.SignInStore
import com.elredex.presentation.screens.authorization.signin.ui.SignInViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SignInViewModelDefinition : (Scope, ParametersHolder) -> SignInViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SignInViewModel {
        // Factory registration means this ViewModel gets a store of its own.
        val store = scope.get<SignInStore>()
        return SignInViewModel(store)
    }
}
