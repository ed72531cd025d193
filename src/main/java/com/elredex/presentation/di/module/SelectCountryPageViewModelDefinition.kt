package com.elredex.presentation.di.module

import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageStore
import com.elredex.presentation.screens.selectcountrypage.ui.SelectCountryPageViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as h_2

internal object SelectCountryPageViewModelDefinition : (h_2, a_2) -> SelectCountryPageViewModel {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): SelectCountryPageViewModel {
        // Looks up the store by the class SelectCountryPageStoreModule registers. A differently
        // typed binding throws ClassCastException here.
        val store = scope.get<SelectCountryPageStore>()
        return SelectCountryPageViewModel(store)
    }
}
