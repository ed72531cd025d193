/*
 * Registers TradeSearchViewModel through Koin's viewModel DSL. Each instance asks the scope for a
 * TradeSearchStore, which the factory definition in TradeSearchStoreDefinition builds fresh every
 * time.
 */
package com.elredex.presentation.di.module

import org.koin.androidx.viewmodel.dsl.viewModel
import com.elredex.presentation.screens.trade.search.mvi.TradeSearchStore
import com.elredex.presentation.screens.trade.search.ui.TradeSearchViewModel

val TradeSearchViewModelDefinition: (org.koin.core.module.Module) -> Unit = { module ->
    val definition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> TradeSearchViewModel =
        { scope, _ ->
            TradeSearchViewModel(scope.get(TradeSearchStore::class, null, null))
        }
    module.viewModel(definition = definition)
}
