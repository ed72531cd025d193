package com.elredex.presentation.di.module

import com.elredex.presentation.screens.splash.mvi.SplashStore
import com.elredex.presentation.screens.splash.ui.SplashViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as h_2

internal object SplashViewModelDefinition : (h_2, a_2) -> SplashViewModel {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): SplashViewModel {
        // Finds the store under the class SplashStoreModule registers. A null result makes this
        // non-null cast throw.
        val store = scope.get<SplashStore>()
        return SplashViewModel(store)
    }
}
