package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.signin.mvi.SignInStore
import com.elredex.presentation.screens.authorization.signin.ui.SignInViewModel
import lj.a_2
import oj.h_2
import ph.p_2
import qh.l_2
import qh.w_2

internal object SignInViewModelDefinition : l_2<SignInViewModel>(2), p_2<h_2, a_2, SignInViewModel> {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): SignInViewModel {
        // Resolves the store by class, as SignInStoreModule registers it. parameters is unused.
        val store = scope.a(null, w_2.a(SignInStore::class.java), null) as SignInStore
        return SignInViewModel(store)
    }
}
