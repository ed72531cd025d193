package com.elredex.presentation.di.module

import com.elredex.presentation.screens.spa.ui.SpaViewModel
import kj.a_2
import qh.l_2
import qh.w_2

internal object SpaViewModelModule : l_2<Unit>(1), ph.l_2<a_2, Unit> {
    override fun invoke(module: a_2) {
        // Pairs SpaViewModel's class with SpaViewModelDefinition. Keep both naming the same type.
        unnamed.a_2.n(
            gj.a_2(
                nj.a_2.c, w_2.a(SpaViewModel::class.java), null,
                SpaViewModelDefinition, 2
            ),
            module
        )
    }
}
