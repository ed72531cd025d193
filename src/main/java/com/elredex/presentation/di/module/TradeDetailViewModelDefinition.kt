/*
 * Registers TradeDetailViewModel through Koin's viewModel DSL and gives it a TradeDetailStore
 * resolved at creation. Since the store is a factory, each view model holds a store that no other
 * instance shares.
 */
package com.elredex.presentation.di.module

import org.koin.androidx.viewmodel.dsl.viewModel
import com.elredex.presentation.screens.trade.detail.mvi.TradeDetailStore
import com.elredex.presentation.screens.trade.detail.ui.TradeDetailViewModel

val TradeDetailViewModelDefinition: (org.koin.core.module.Module) -> Unit = { module ->
    val definition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> TradeDetailViewModel =
        { scope, _ ->
            TradeDetailViewModel(scope.get(TradeDetailStore::class, null, null))
        }
    module.viewModel(definition = definition)
    Unit
}
