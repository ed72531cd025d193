package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.signin.mvi.SignInStore
import kj.a_2
import qh.l_2
import qh.w_2

internal object SignInStoreModule : l_2<Unit>(1), ph.l_2<a_2, Unit> {
    override fun invoke(module: a_2) {
        // Same class key that SignInViewModelDefinition resolves. Changing only one side breaks
        // the lookup.
        unnamed.a_2.n(gj.a_2(nj.a_2.c, w_2.a(SignInStore::class.java), null, SignInStoreDefinition, 2), module)
    }
}
