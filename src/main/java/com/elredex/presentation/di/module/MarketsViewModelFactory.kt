/*
 * Creates a MarketsViewModel from a MarketsStore resolved in the scope; because MarketsStore is
 * registered as a factory, each view model owns a fresh store.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.markets.main.mvi.MarketsStore
import com.elredex.presentation.screens.markets.main.ui.MarketsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

inline val marketsViewModelFactory: Scope.(ParametersHolder) -> MarketsViewModel
    get() = {
        MarketsViewModel(get<MarketsStore>())
    }
