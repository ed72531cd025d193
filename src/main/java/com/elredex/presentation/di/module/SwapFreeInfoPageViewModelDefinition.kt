package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi.SwapFreeInfoPageStore
import com.elredex.presentation.screens.profilemenu.swapfreeinfo.ui.SwapFreeInfoPageViewModel

/**
 * Each call makes a new SwapFreeInfoPageViewModel around a store taken from scope by class, the
 * same class SwapFreeInfoPageStoreDefinition declares.
 */
val SwapFreeInfoPageViewModelDefinition: (kj.a_2) -> Unit = { module ->
    val definition: (oj.h_2, lj.a_2) -> SwapFreeInfoPageViewModel =
        { scope, _ ->
            SwapFreeInfoPageViewModel(scope.a(null, SwapFreeInfoPageStore::class, null))
        }
    unnamed.a_2.n(
        gj.a_2(
            nj.a_2.c,
            SwapFreeInfoPageViewModel::class,
            null,
            definition,
            2 // factory kind
        ),
        module
    )
    Unit
}
