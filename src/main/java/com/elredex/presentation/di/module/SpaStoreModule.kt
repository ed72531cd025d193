package com.elredex.presentation.di.module

import com.elredex.presentation.screens.spa.mvi.SpaStore
import kj.a_2
import qh.l_2
import qh.w_2

internal object SpaStoreModule : l_2<Unit>(1), ph.l_2<a_2, Unit> {
    override fun invoke(module: a_2) {
        // Keyed by SpaStore's class, the one SpaViewModelDefinition resolves.
        unnamed.a_2.n(gj.a_2(nj.a_2.c, w_2.a(SpaStore::class.java), null, SpaStoreDefinition, 2), module)
    }
}
