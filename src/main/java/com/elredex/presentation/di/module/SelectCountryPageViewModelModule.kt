package com.elredex.presentation.di.module

import org.koin.androidx.viewmodel.dsl.viewModel
import com.elredex.presentation.screens.selectcountrypage.ui.SelectCountryPageViewModel
import org.koin.core.module.Module as a_2

internal object SelectCountryPageViewModelModule : (a_2) -> Unit {
    override fun invoke(module: a_2) {
        // Pairs SelectCountryPageViewModel's class with its definition. Keep both naming the same
        // type.
        module.viewModel(definition = SelectCountryPageViewModelDefinition)
    }
}
