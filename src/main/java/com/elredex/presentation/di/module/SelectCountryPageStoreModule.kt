package com.elredex.presentation.di.module

import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageStore
import kj.a_2
import qh.l_2
import qh.w_2

internal object SelectCountryPageStoreModule : l_2<Unit>(1), ph.l_2<a_2, Unit> {
    override fun invoke(module: a_2) {
        // The key must stay SelectCountryPageStore's class, which
        // SelectCountryPageViewModelDefinition uses to find the store.
        unnamed.a_2.n(
            gj.a_2(
                nj.a_2.c, w_2.a(SelectCountryPageStore::class.java),
                null, SelectCountryPageStoreDefinition, 2
            ),
            module
        )
    }
}
