/*
 * Registers a Koin factory that builds a fresh, dependency-free TerminalStore on each resolution,
 * ignoring the scope and any passed parameters.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.terminal.mvi.TerminalStore

val TerminalStoreDefinition: (org.koin.core.module.Module) -> Unit = { module ->
    val definition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> TerminalStore = { _, _ -> TerminalStore() }
    module.factory(definition = definition)
}
