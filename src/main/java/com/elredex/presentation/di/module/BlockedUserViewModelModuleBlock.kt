package com.elredex.presentation.di.module

import com.elredex.presentation.screens.blockeduser.ui.BlockedUserViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Koin module block responsible for registering the [BlockedUserViewModel].
 *
 * This block defines how the ViewModel should be instantiated:
 * - Uses [BlockedUserViewModelDefinition] for construction.
 * - Registers the ViewModel using Koin's `viewModel` builder.
 */
internal object BlockedUserViewModelModuleBlock : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Using viewModel instead of factory keeps the instance in the ViewModelStore, so repeated
        // lookups from the same owner return the same object.
        module.viewModel(definition = BlockedUserViewModelDefinition)
    }
}
