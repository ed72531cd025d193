package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishStore
import com.elredex.presentation.screens.authorization.resetpassword.finish.ui.ResetPasswordFinishViewModel
import lj.a_2
import oj.h_2
import ph.p_2
import qh.l_2
import qh.w_2

/**
 * The view model receives only its store. parameters is unused.
 */
internal object ResetPasswordFinishViewModelDefinition : l_2<ResetPasswordFinishViewModel>(2),
    p_2<h_2, a_2, ResetPasswordFinishViewModel> {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): ResetPasswordFinishViewModel {
        // Resolves the store that ResetPasswordFinishStoreModule registers under this class. A
        // null result makes the non-null cast throw.
        val store = scope.a(null, w_2.a(ResetPasswordFinishStore::class.java), null) as ResetPasswordFinishStore
        return ResetPasswordFinishViewModel(store)
    }
}
