package com.elredex.presentation.di.module

import com.elredex.presentation.screens.selectcountrypage.ui.SelectCountryPageViewModel
import kj.a_2
import qh.l_2
import qh.w_2

internal object SelectCountryPageViewModelModule : l_2<Unit>(1), ph.l_2<a_2, Unit> {
    override fun invoke(module: a_2) {
        // Pairs SelectCountryPageViewModel's class with its definition. Keep both naming the same
        // type.
        unnamed.a_2.n(
            gj.a_2(
                nj.a_2.c, w_2.a(SelectCountryPageViewModel::class.java),
                null, SelectCountryPageViewModelDefinition, 2
            ),
            module
        )
    }
}
