package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishStore
import com.elredex.presentation.helper.LabelHelper
import lj.a_2
import oj.h_2
import ph.p_2
import qh.l_2
import qh.w_2

/**
 * Builds the store from the scope alone. parameters is never read, so callers cannot pass values
 * in.
 */
internal object ResetPasswordFinishStoreDefinition : l_2<ResetPasswordFinishStore>(2),
    p_2<h_2, a_2, ResetPasswordFinishStore> {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): ResetPasswordFinishStore {
        // A binding of another type fails at this cast with ClassCastException.
        val labelHelper = scope.a(null, w_2.a(LabelHelper::class.java), null) as LabelHelper
        return ResetPasswordFinishStore(labelHelper)
    }
}
