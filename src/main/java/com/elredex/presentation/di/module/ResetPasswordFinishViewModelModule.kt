/*
 * Registers ResetPasswordFinishViewModelDefinition through Koin's viewModel DSL, so the Android
 * ViewModel owner that requests it creates and retains the instance.
 */
package com.elredex.presentation.di.module

import org.koin.androidx.viewmodel.dsl.viewModel
import com.elredex.presentation.screens.authorization.resetpassword.finish.ui.ResetPasswordFinishViewModel
import org.koin.core.module.Module

internal object ResetPasswordFinishViewModelModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.viewModel(definition = ResetPasswordFinishViewModelDefinition)
    }
}
