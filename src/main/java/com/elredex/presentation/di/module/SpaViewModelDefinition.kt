package com.elredex.presentation.di.module

import com.elredex.presentation.screens.spa.mvi.SpaStore
import com.elredex.presentation.screens.spa.ui.SpaViewModel
import lj.a_2
import oj.h_2
import ph.p_2
import qh.l_2
import qh.w_2

internal object SpaViewModelDefinition : l_2<SpaViewModel>(2), p_2<h_2, a_2, SpaViewModel> {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): SpaViewModel {
        // Depends only on SpaStore, looked up by class. parameters is not used.
        val store = scope.a(null, w_2.a(SpaStore::class.java), null) as SpaStore
        return SpaViewModel(store)
    }
}
