/*
 * Builds a ChangePasswordStore from four dependencies resolved out of the Koin scope, ignoring any
 * passed parameters.
 */
package com.elredex.presentation.di.module

import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import android.content.Context
import com.elredex.presentation.screens.profilesettings.changepassword.mvi.ChangePasswordStore
import com.elredex.presentation.helper.LabelHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import password.GeneratePasswordRecoveryCodeUseCase

object ChangePasswordStoreFactory : (Scope, ParametersHolder) -> ChangePasswordStore {
    override fun invoke(it: Scope, _p: ParametersHolder): ChangePasswordStore {
        // Order matches the constructor's positional parameters; each lookup throws if its type
        // has no definition in the scope, so all four must be registered before this runs.
        return ChangePasswordStore(
            it.get<Context>(),
            it.get<LabelHelper>(),
            it.get<GetActiveCachedAccountUseCase>(),
            it.get<GeneratePasswordRecoveryCodeUseCase>(),
        )
    }
}
