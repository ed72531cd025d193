/*
 * Registers TerminalViewModel with Koin's viewModel DSL. Each creation resolves a TerminalStore
 * from the scope, and the factory definition in TerminalStoreDefinition makes that a new instance
 * every time.
 */
package com.elredex.presentation.di.module

import org.koin.androidx.viewmodel.dsl.viewModel
import com.elredex.presentation.screens.terminal.mvi.TerminalStore
import com.elredex.presentation.screens.terminal.ui.TerminalViewModel

val TerminalViewModelDefinition: (org.koin.core.module.Module) -> Unit = { module ->
    val definition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> TerminalViewModel = { scope, _ ->
        TerminalViewModel(scope.get(TerminalStore::class, null, null))
    }
    module.viewModel(definition = definition)
}
