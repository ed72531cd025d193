package com.elredex.presentation.di.module

import org.koin.androidx.viewmodel.dsl.viewModel
import com.elredex.presentation.screens.authorization.signin.ui.SignInViewModel
import org.koin.core.module.Module as a_2

internal object SignInViewModelModule : (a_2) -> Unit {
    override fun invoke(module: a_2) {
        // Pairs SignInViewModel's class with SignInViewModelDefinition. Both must name the same
        // type.
        module.viewModel(definition = SignInViewModelDefinition)
    }
}
