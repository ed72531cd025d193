package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi.SwapFreeInfoPageStore
import com.elredex.presentation.helper.LabelHelper

/**
 * Each call makes a new SwapFreeInfoPageStore, taking its LabelHelper from scope by class; the
 * second lambda argument is unused.
 */
val SwapFreeInfoPageStoreDefinition: (kj.a_2) -> Unit = { module ->
    val definition: (oj.h_2, lj.a_2) -> SwapFreeInfoPageStore =
        { scope, _ -> SwapFreeInfoPageStore(scope.a(null, LabelHelper::class, null)) }
    unnamed.a_2.n(
        gj.a_2(
            nj.a_2.c,
            SwapFreeInfoPageStore::class,
            null,
            definition,
            2 // factory kind
        ),
        module
    )
    Unit
}
