package com.elredex.presentation.di.module

import com.elredex.presentation.screens.splash.mvi.SplashStore
import com.elredex.presentation.screens.splash.ui.SplashViewModel
import lj.a_2
import oj.h_2
import ph.p_2
import qh.l_2
import qh.w_2

internal object SplashViewModelDefinition : l_2<SplashViewModel>(2), p_2<h_2, a_2, SplashViewModel> {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): SplashViewModel {
        // Finds the store under the class SplashStoreModule registers. A null result makes this
        // non-null cast throw.
        val store = scope.a(null, w_2.a(SplashStore::class.java), null) as SplashStore
        return SplashViewModel(store)
    }
}
