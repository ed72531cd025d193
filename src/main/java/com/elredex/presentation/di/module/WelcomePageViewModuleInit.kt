/*
 * Adds a view model definition to a Koin module supplied by the caller, building
 * WelcomePageViewModel from whatever WelcomePageStore the container resolves.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.welcomepage.mvi.WelcomePageStore
import com.elredex.presentation.screens.welcomepage.ui.WelcomePageViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object WelcomePageViewModuleInit : (Module) -> Unit {
  override fun invoke(module: Module) {
    module.apply {
      viewModel {
        WelcomePageViewModel(get<WelcomePageStore>())
      }
    }
  }
}
