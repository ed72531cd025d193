package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.signin.mvi.SignInStore
import com.elredex.presentation.screens.authorization.signin.ui.SignInViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as h_2

internal object SignInViewModelDefinition : (h_2, a_2) -> SignInViewModel {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): SignInViewModel {
        // Resolves the store by class, as SignInStoreModule registers it. parameters is unused.
        val store = scope.get<SignInStore>()
        return SignInViewModel(store)
    }
}
