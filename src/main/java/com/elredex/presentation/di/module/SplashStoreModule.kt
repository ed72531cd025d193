package com.elredex.presentation.di.module

import com.elredex.presentation.screens.splash.mvi.SplashStore
import kj.a_2
import qh.l_2
import qh.w_2

internal object SplashStoreModule : l_2<Unit>(1), ph.l_2<a_2, Unit> {
    override fun invoke(module: a_2) {
        // Registered under SplashStore's class, matching the lookup in SplashViewModelDefinition.
        unnamed.a_2.n(
            gj.a_2(nj.a_2.c, w_2.a(SplashStore::class.java), null, SplashStoreDefinition, 2),
            module
        )
    }
}
