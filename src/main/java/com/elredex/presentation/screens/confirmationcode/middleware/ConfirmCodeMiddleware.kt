/*
 * Runs the side effects of the confirmation-code screen and answers each with a follow-up action
 * for the reducer, or null when nothing follows. The arguments from OnScreenOpened are kept and
 * reused to build the request model for both confirming and resending. expiresAt is set on open
 * and again after each successful resend, and it drives the one-second countdown. Both network
 * calls are preceded by a connectivity check, and any exception they throw turns into a generic
 * failure.
 */
package com.elredex.presentation.screens.confirmationcode.middleware

import android.app.Activity
import android.content.Context
import app.network.response.ApiResponseMapper
import app.ui.ConnectivityChecker
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.password.PasswordRecoveryModel
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.confirmationcode.mvi.ConfirmCodeAction
import com.elredex.presentation.screens.confirmationcode.ui.model.ConfirmCodeArguments
import com.google.android.gms.auth.api.phone.SmsRetriever
import data.repository.authorization.AuthorizationRepository
import kotlinx.coroutines.delay
import password.GeneratePasswordRecoveryCodeUseCase

/**
 * Confirms the password change with the code, sends a new code on request, counts the code's
 * lifetime down and picks the code out of a shared SMS.
 */
class ConfirmCodeMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val authorizationRepository: AuthorizationRepository,
    private val generatePasswordRecoveryCodeUseCase: GeneratePasswordRecoveryCodeUseCase
) : Middleware<ConfirmCodeAction>() {

    /**
     * Null until OnScreenOpened arrives; while it is null, confirm and resend both fail with the
     * default error.
     */
    private var arguments: ConfirmCodeArguments? = null
    /**
     * Wall-clock deadline of the current code, in epoch milliseconds.
     */
    private var expiresAt = 0L

    override suspend fun effect(action: ConfirmCodeAction): ConfirmCodeAction? = when (action) {
        is ConfirmCodeAction.OnScreenOpened -> {
            arguments = action.confirmCodeArguments
            expiresAt = System.currentTimeMillis() + action.confirmCodeArguments.secondsToExpire * MILLIS
            null
        }
        is ConfirmCodeAction.RenderCounterUpdated -> {
            // Each RenderCounterUpdated yields exactly one CounterUpdated a second later, so the
            // countdown ticks only while that action keeps arriving.
            delay(MILLIS)
            // Rounds the remaining time up to whole seconds: 59001 ms left gives (59001 + 999) /
            // 1000 = 60, 1 ms gives 1, and once the deadline has passed the result is zero or
            // below.
            ConfirmCodeAction.CounterUpdated(((expiresAt - System.currentTimeMillis() + MILLIS - 1) / MILLIS).toInt())
        }
        is ConfirmCodeAction.OnConfirmClicked ->
            if (action.code.length == CODE_LENGTH) changePassword(action.code) else null
        is ConfirmCodeAction.OnResendCodeClicked -> resendCode()
        is ConfirmCodeAction.ActivityResultReceived ->
            if (action.resultCode == Activity.RESULT_OK) {
                val message = action.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
                // Takes the first run of four digits anywhere in the message, so "12345" gives
                // "1234"; no match, or a missing extra, yields no action.
                CODE_REGEX.find(message)?.value?.let { ConfirmCodeAction.CodeReceived(it) }
            } else null
        else -> null
    }

    private fun model(code: String): PasswordRecoveryModel? = arguments?.let {
        PasswordRecoveryModel(
            accountId = it.accountId,
            currentBackofficePassword = it.currentBackofficePassword,
            password = it.password,
            changePasswordType = it.changePasswordType,
            secretCode = code,
            isMobileApp = it.isMobileApp
        )
    }

    private suspend fun changePassword(code: String): ConfirmCodeAction {
        if (!ConnectivityChecker.isConnected(context)) return ConfirmCodeAction.NoConnection
        val model = model(code) ?: return ConfirmCodeAction.ChangeFailed(labelHelper.getLabel("mobile.error.default"), false)
        // runCatching turns a thrown exception into null, which falls to the generic error with
        // isCodeError false; a server failure instead marks the code as wrong, with its message
        // built from the "pincode" and "password" fields.
        return when (val result = runCatching { authorizationRepository.changeUserPassword(model) }.getOrNull()) {
            is Result.Success -> ConfirmCodeAction.PasswordChanged
            is Result.Failure -> ConfirmCodeAction.ChangeFailed(
                ApiResponseMapper.buildErrorMessage(sortedErrorFields = listOf("pincode", "password"), error = result.errors)
                    .ifEmpty { labelHelper.getLabel("mobile.error.default") },
                isCodeError = true
            )
            null -> ConfirmCodeAction.ChangeFailed(labelHelper.getLabel("mobile.error.default"), false)
        }
    }

    private suspend fun resendCode(): ConfirmCodeAction {
        if (!ConnectivityChecker.isConnected(context)) return ConfirmCodeAction.NoConnection
        // The recovery-code request reuses the same model with an empty secret code.
        val model = model("") ?: return ConfirmCodeAction.ChangeFailed(labelHelper.getLabel("mobile.error.default"), false)
        return when (val result = runCatching { generatePasswordRecoveryCodeUseCase(model) }.getOrNull()) {
            is Result.Success -> if (result.value.hasError) {
                ConfirmCodeAction.ChangeFailed(result.value.errorMessage ?: labelHelper.getLabel("mobile.error.default"), false)
            } else {
                // Only a successful resend restarts the countdown; the reducer redraws the timer
                // from CodeSent.
                expiresAt = System.currentTimeMillis() + result.value.secondsToExpire * MILLIS
                ConfirmCodeAction.CodeSent(result.value.secondsToExpire)
            }
            else -> ConfirmCodeAction.ChangeFailed(labelHelper.getLabel("mobile.error.default"), false)
        }
    }

    private companion object {
        const val MILLIS = 1000L
        const val CODE_LENGTH = 4
        val CODE_REGEX = Regex("\\d{4}")
    }
}
