/*
 * Builds a ResetPasswordFinishViewModel for Koin by resolving its store from the same scope and
 * wrapping it.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishStore
import com.elredex.presentation.screens.authorization.resetpassword.finish.ui.ResetPasswordFinishViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResetPasswordFinishViewModelDefinition : (Scope, ParametersHolder) -> ResetPasswordFinishViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ResetPasswordFinishViewModel {
        // The store is registered as a factory, so each ViewModel built here receives its own
        // store instead of sharing one.
        val store = scope.get<ResetPasswordFinishStore>()
        return ResetPasswordFinishViewModel(store)
    }
}
