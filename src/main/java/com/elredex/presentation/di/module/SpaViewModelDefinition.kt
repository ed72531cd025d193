/*
 * Builds a SpaViewModel for Koin by resolving its store from the same scope and wrapping it.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.spa.mvi.SpaStore
import com.elredex.presentation.screens.spa.ui.SpaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SpaViewModelDefinition : (Scope, ParametersHolder) -> SpaViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SpaViewModel {
        // Since the store is a factory, each ViewModel holds its own instance.
        val store = scope.get<SpaStore>()
        return SpaViewModel(store)
    }
}
