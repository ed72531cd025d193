package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.signin.ui.SignInViewModel
import kj.a_2
import qh.l_2
import qh.w_2

internal object SignInViewModelModule : l_2<Unit>(1), ph.l_2<a_2, Unit> {
    override fun invoke(module: a_2) {
        // Pairs SignInViewModel's class with SignInViewModelDefinition. Both must name the same
        // type.
        unnamed.a_2.n(
            gj.a_2(
                nj.a_2.c, w_2.a(SignInViewModel::class.java),
                null, SignInViewModelDefinition, 2
            ),
            module
        )
    }
}
