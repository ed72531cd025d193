package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishStore
import com.elredex.presentation.helper.LabelHelper
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as h_2

/**
 * Builds the store from the scope alone. parameters is never read, so callers cannot pass values
 * in.
 */
internal object ResetPasswordFinishStoreDefinition : (h_2, a_2) -> ResetPasswordFinishStore {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): ResetPasswordFinishStore {
        // A binding of another type fails at this cast with ClassCastException.
        val labelHelper = scope.get<LabelHelper>()
        return ResetPasswordFinishStore(labelHelper)
    }
}
