/*
 * Builds a SplashViewModel for Koin by resolving its store from the same scope and wrapping it.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.splash.mvi.SplashStore
import com.elredex.presentation.screens.splash.ui.SplashViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SplashViewModelDefinition : (Scope, ParametersHolder) -> SplashViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SplashViewModel {
        // The factory registration gives every ViewModel a separate store.
        val store = scope.get<SplashStore>()
        return SplashViewModel(store)
    }
}
