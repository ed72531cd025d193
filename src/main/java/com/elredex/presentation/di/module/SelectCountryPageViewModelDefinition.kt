/*
 * Builds a SelectCountryPageViewModel for Koin by resolving its store from the same scope and
 * wrapping it.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageStore
import com.elredex.presentation.screens.selectcountrypage.ui.SelectCountryPageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SelectCountryPageViewModelDefinition : (Scope, ParametersHolder) -> SelectCountryPageViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SelectCountryPageViewModel {
        // The store comes from a factory definition, so each ViewModel instance owns a separate
        // store.
        val store = scope.get<SelectCountryPageStore>()
        return SelectCountryPageViewModel(store)
    }
}
