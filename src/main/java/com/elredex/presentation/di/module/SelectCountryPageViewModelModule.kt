/*
 * Registers SelectCountryPageViewModelDefinition with Koin's viewModel DSL, so the requesting
 * Android ViewModel owner retains the instance.
 */
package com.elredex.presentation.di.module

import org.koin.androidx.viewmodel.dsl.viewModel
import com.elredex.presentation.screens.selectcountrypage.ui.SelectCountryPageViewModel
import org.koin.core.module.Module

internal object SelectCountryPageViewModelModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.viewModel(definition = SelectCountryPageViewModelDefinition)
    }
}
