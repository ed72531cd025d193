package com.elredex.presentation.di.module

import com.elredex.presentation.screens.splash.ui.SplashViewModel
import kj.a_2
import qh.l_2
import qh.w_2

internal object SplashViewModelModule : l_2<Unit>(1), ph.l_2<a_2, Unit> {
    override fun invoke(module: a_2) {
        // Pairs SplashViewModel's class with SplashViewModelDefinition. Both sides must name one
        // type.
        unnamed.a_2.n(
            gj.a_2(
                nj.a_2.c, w_2.a(SplashViewModel::class.java),
                null, SplashViewModelDefinition, 2
            ),
            module
        )
    }
}
