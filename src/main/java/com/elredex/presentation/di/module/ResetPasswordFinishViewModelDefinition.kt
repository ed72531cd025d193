package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishStore
import com.elredex.presentation.screens.authorization.resetpassword.finish.ui.ResetPasswordFinishViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as h_2

/**
 * The view model receives only its store. parameters is unused.
 */
internal object ResetPasswordFinishViewModelDefinition : (h_2, a_2) -> ResetPasswordFinishViewModel {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): ResetPasswordFinishViewModel {
        // Resolves the store that ResetPasswordFinishStoreModule registers under this class. A
        // null result makes the non-null cast throw.
        val store = scope.get<ResetPasswordFinishStore>()
        return ResetPasswordFinishViewModel(store)
    }
}
