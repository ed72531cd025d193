/*
 * Builds the confirmation-code store by registering its single middleware and its reducer, which
 * share one LabelHelper, so effect results and rendered text come from the same labels.
 */
package com.elredex.presentation.screens.confirmationcode.mvi

import android.content.Context
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.confirmationcode.middleware.ConfirmCodeMiddleware
import data.repository.authorization.AuthorizationRepository
import password.GeneratePasswordRecoveryCodeUseCase

class ConfirmCodeStore(
    context: Context,
    labelHelper: LabelHelper,
    authorizationRepository: AuthorizationRepository,
    generatePasswordRecoveryCodeUseCase: GeneratePasswordRecoveryCodeUseCase
) : Store<ConfirmCodeState, ConfirmCodeAction, ConfirmCodeNews>() {
    init {
        // The middleware keeps per-screen state, the arguments and the deadline, so a new one is
        // created here for each store.
        setMiddlewares(
            listOf(ConfirmCodeMiddleware(context, labelHelper, authorizationRepository, generatePasswordRecoveryCodeUseCase))
        )
        setReducer(ConfirmCodeReducer(labelHelper))
    }
}
