package com.elredex.presentation.di.module

import org.koin.androidx.viewmodel.dsl.viewModel
import com.elredex.presentation.screens.spa.ui.SpaViewModel
import org.koin.core.module.Module as a_2

internal object SpaViewModelModule : (a_2) -> Unit {
    override fun invoke(module: a_2) {
        // Pairs SpaViewModel's class with SpaViewModelDefinition. Keep both naming the same type.
        module.viewModel(definition = SpaViewModelDefinition)
    }
}
