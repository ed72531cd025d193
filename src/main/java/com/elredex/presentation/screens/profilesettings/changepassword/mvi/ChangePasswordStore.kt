/*
 * Sets up the change-password store. Its one middleware is built from the context, LabelHelper and
 * the use cases for the cached active account and for generating a recovery code, and the reducer
 * shares the same LabelHelper.
 */
package com.elredex.presentation.screens.profilesettings.changepassword.mvi

import android.content.Context
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilesettings.changepassword.middleware.ChangePasswordMiddleware
import password.GeneratePasswordRecoveryCodeUseCase

class ChangePasswordStore(
    context: Context,
    labelHelper: LabelHelper,
    getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
    generatePasswordRecoveryCodeUseCase: GeneratePasswordRecoveryCodeUseCase
) : Store<ChangePasswordState, ChangePasswordAction, ChangePasswordNews>() {
    /**
     * The constructor arguments go only to these two objects and are not kept on the store.
     */
    init {
        setMiddlewares(
            listOf(
                ChangePasswordMiddleware(context, labelHelper, getActiveCachedAccountUseCase, generatePasswordRecoveryCodeUseCase)
            )
        )
        setReducer(ChangePasswordReducer(labelHelper))
    }
}
