package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishStore
import kj.a_2
import qh.l_2
import qh.w_2

internal object ResetPasswordFinishStoreModule : l_2<Unit>(1), ph.l_2<a_2, Unit> {
    override fun invoke(module: a_2) {
        // Registered under ResetPasswordFinishStore's class, the same key
        // ResetPasswordFinishViewModelDefinition looks up. Change both together.
        unnamed.a_2.n(
            gj.a_2(
                nj.a_2.c, w_2.a(ResetPasswordFinishStore::class.java),
                null, ResetPasswordFinishStoreDefinition, 2
            ),
            module
        )
    }
}
