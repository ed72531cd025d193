package com.elredex.presentation.di.module

import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageStore
import org.koin.core.module.Module as a_2

internal object SelectCountryPageStoreModule : (a_2) -> Unit {
    override fun invoke(module: a_2) {
        // The key must stay SelectCountryPageStore's class, which
        // SelectCountryPageViewModelDefinition uses to find the store.
        module.factory(definition = SelectCountryPageStoreDefinition)
    }
}
