package com.elredex.presentation.di.module

import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageStore
import com.elredex.presentation.screens.selectcountrypage.ui.SelectCountryPageViewModel
import lj.a_2
import oj.h_2
import ph.p_2
import qh.l_2
import qh.w_2

internal object SelectCountryPageViewModelDefinition : l_2<SelectCountryPageViewModel>(2),
    p_2<h_2, a_2, SelectCountryPageViewModel> {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): SelectCountryPageViewModel {
        // Looks up the store by the class SelectCountryPageStoreModule registers. A differently
        // typed binding throws ClassCastException here.
        val store = scope.a(null, w_2.a(SelectCountryPageStore::class.java), null) as SelectCountryPageStore
        return SelectCountryPageViewModel(store)
    }
}
