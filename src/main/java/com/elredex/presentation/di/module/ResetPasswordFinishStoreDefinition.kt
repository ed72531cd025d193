/*
 * Builds a ResetPasswordFinishStore for Koin by resolving a LabelHelper from the calling scope and
 * passing it to the store's constructor.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishStore
import com.elredex.presentation.helper.LabelHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResetPasswordFinishStoreDefinition : (Scope, ParametersHolder) -> ResetPasswordFinishStore {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ResetPasswordFinishStore {
        // Koin throws at resolve time if no LabelHelper definition is loaded.
        val labelHelper = scope.get<LabelHelper>()
        return ResetPasswordFinishStore(labelHelper)
    }
}
