/*
 * Assembles the MVI pipeline of the reset-password e-mail screen: one ResetPasswordEmailMiddleware
 * for the send request and ResetPasswordEmailReducer for state and news, both sharing the same
 * LabelHelper.
 */
package com.elredex.presentation.screens.authorization.resetpassword.email.mvi

import android.content.Context
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.resetpassword.email.middleware.ResetPasswordEmailMiddleware
import data.repository.authorization.AuthorizationRepository

/**
 * Context goes only to the middleware, which uses it for the connectivity check.
 */
class ResetPasswordEmailStore(
    context: Context,
    labelHelper: LabelHelper,
    authorizationRepository: AuthorizationRepository
) : Store<ResetPasswordEmailState, ResetPasswordEmailAction, ResetPasswordEmailNews>() {
    init {
        setMiddlewares(listOf(ResetPasswordEmailMiddleware(context, labelHelper, authorizationRepository)))
        setReducer(ResetPasswordEmailReducer(labelHelper))
    }
}
