package com.elredex.presentation.di.module

import com.elredex.presentation.screens.trade.search.mvi.TradeSearchStore
import com.elredex.presentation.screens.trade.search.ui.TradeSearchViewModel

/**
 * Each call makes a new TradeSearchViewModel around a TradeSearchStore taken from scope, the type
 * TradeSearchStoreDefinition declares.
 */
val TradeSearchViewModelDefinition: (kj.a_2) -> Unit = { module ->
    val definition: (oj.h_2, lj.a_2) -> TradeSearchViewModel =
        { scope, _ ->
            TradeSearchViewModel(scope.a(null, TradeSearchStore::class, null))
        }
    unnamed.a_2.n(
        gj.a_2(
            nj.a_2.c,
            TradeSearchViewModel::class,
            null,
            definition,
            2 // factory kind
        ),
        module
    )
}
