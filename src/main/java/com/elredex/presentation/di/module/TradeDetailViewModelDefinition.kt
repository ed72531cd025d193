package com.elredex.presentation.di.module

import com.elredex.presentation.screens.trade.detail.mvi.TradeDetailStore
import com.elredex.presentation.screens.trade.detail.ui.TradeDetailViewModel

/**
 * Each call makes a new TradeDetailViewModel around a TradeDetailStore taken from scope, the type
 * TradeDetailStoreDefinition declares.
 */
val TradeDetailViewModelDefinition: (kj.a_2) -> Unit = { module ->
    val definition: (oj.h_2, lj.a_2) -> TradeDetailViewModel =
        { scope, _ ->
            TradeDetailViewModel(scope.a(null, TradeDetailStore::class, null))
        }
    unnamed.a_2.n(
        gj.a_2(
            nj.a_2.c,
            TradeDetailViewModel::class,
            null,
            definition,
            2 // factory kind
        ),
        module
    )
    Unit
}
