/*
 * Runs the send step of password reset. It trims and checks the e-mail locally, checks
 * connectivity, then calls AuthorizationRepository.resetPassword and maps the outcome to a result
 * action for the reducer. Any other action yields null, and an empty or malformed address never
 * reaches the network.
 */
package com.elredex.presentation.screens.authorization.resetpassword.email.middleware

import android.content.Context
import android.util.Patterns
import app.network.response.ApiResponseMapper
import com.elredex.domain.model.base.Result
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.resetpassword.email.mvi.ResetPasswordEmailAction
import data.repository.authorization.AuthorizationRepository
import extensions.isNetworkAvailable
import timber.log.Timber

class ResetPasswordEmailMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val authorizationRepository: AuthorizationRepository
) : Middleware<ResetPasswordEmailAction>() {

    override suspend fun effect(action: ResetPasswordEmailAction): ResetPasswordEmailAction? {
        if (action !is ResetPasswordEmailAction.OnSendClicked) return null
        val email = action.email.trim()
        when {
            // Local failures set only the field text and leave errorMessage empty, so no separate
            // error is shown.
            email.isEmpty() -> return ResetPasswordEmailAction.ResetPasswordFailure(
                labelHelper.getLabel("mobile.reset_password.error_email_is_empty")
            )
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> return ResetPasswordEmailAction.ResetPasswordFailure(
                labelHelper.getLabel("mobile.reset_password.error_email_is_invalid")
            )
        }
        if (!context.isNetworkAvailable()) return ResetPasswordEmailAction.ErrorNetworkConnection
        return try {
            // A success can still carry text built from result.errors, which is shown while moving
            // on; a failure puts the "email" entry under the field.
            when (val result = authorizationRepository.resetPassword(email)) {
                is Result.Success -> ResetPasswordEmailAction.ResetPasswordSuccess(
                    ApiResponseMapper.toErrorMessage(result.errors)
                )
                is Result.Failure -> ResetPasswordEmailAction.ResetPasswordFailure(
                    emailErrorText = result.errors["email"].orEmpty(),
                    errorMessage = ApiResponseMapper.formatErrors(listOf("email"), result.errors)
                )
            }
        } catch (e: Exception) {
            // A thrown exception becomes a failure with the default label, so the reducer still
            // clears the loading flag.
            Timber.e(e)
            ResetPasswordEmailAction.ResetPasswordFailure("", labelHelper.getLabel("mobile.error.default"))
        }
    }
}
