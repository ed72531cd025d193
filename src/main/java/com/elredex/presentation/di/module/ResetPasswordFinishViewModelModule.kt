package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.resetpassword.finish.ui.ResetPasswordFinishViewModel
import kj.a_2
import qh.l_2
import qh.w_2

internal object ResetPasswordFinishViewModelModule : l_2<Unit>(1), ph.l_2<a_2, Unit> {
    override fun invoke(module: a_2) {
        // Pairs ResetPasswordFinishViewModel's class with its definition. Both must name the same
        // type.
        unnamed.a_2.n(
            gj.a_2(
                nj.a_2.c, w_2.a(ResetPasswordFinishViewModel::class.java),
                null, ResetPasswordFinishViewModelDefinition, 2
            ),
            module
        )
    }
}
