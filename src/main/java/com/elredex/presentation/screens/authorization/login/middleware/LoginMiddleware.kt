/*
 * Turns login screen actions into follow-up actions. It collects a four-digit PIN from key presses
 * and offers a biometric prompt when an encrypted secret is stored. It then sends either the PIN
 * or the decrypted biometric secret to the login use case. After a successful login it records an
 * analytics event and may open an additional screen, depending on the user's grace period;
 * otherwise it returns a success action that carries any server errors. Failures reset the PIN
 * buffer, which is the only mutable state and is shared across effect calls.
 */
package com.elredex.presentation.screens.authorization.login.middleware

import android.content.Context
import additionalscreen.GetAdditionalScreenUseCase
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import authorization.LoginByPinOrBiometricUseCase
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.authorization.LoginModel
import com.elredex.domain.model.base.Result
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.authorization.login.mvi.LoginAction
import com.elredex.presentation.screens.authorization.login.ui.model.LoginType
import crash.report
import data.exception.OfflineHashInactiveException
import com.elredex.presentation.helper.LabelHelper
import app.network.response.ApiResponseMapper
import com.elredex.data.preference.DefaultPreference
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException
import userdata.ClearUserDataUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import app.ui.GracePeriodChecker
import extensions.getDeviceId
import utils.isBiometricAvailable
import extensions.isNetworkAvailable

class LoginMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val loginByPinOrBiometricUseCase: LoginByPinOrBiometricUseCase,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val defaultPreference: DefaultPreference,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase,
    private val getAdditionalScreenUseCase: GetAdditionalScreenUseCase,
    private val getUserDataUseCase: GetUserDataUseCase
) : Middleware<LoginAction>() {

    /**
     * Digits entered so far; cleared on hide, on a network error and on every failed or thrown
     * login, so the next press starts a new PIN.
     */
    var currentPin = ""

    /**
     * Returns the next action for the pipeline, or null when the action only changes local state
     * or needs no reply.
     */
    override suspend fun effect(action: LoginAction): LoginAction? {
        when (action) {
            is LoginAction.OnScreenOpened -> {
                defaultPreference.setScreenOpened(true)
                sendAnalyticsEvent.execute(AnalyticsEvent.OpenedLoginScreen)

                // Without a stored encrypted secret, a successful biometric check would leave
                // nothing to decrypt, so the prompt is offered only when both conditions hold.
                return if (
                    isBiometricAvailable(context) &&
                    defaultPreference.getEncryptedSecret().isNotEmpty()
                ) {
                    LoginAction.ShowBiometric(defaultPreference.getBiometricLogin())
                } else {
                    null
                }
            }
            is LoginAction.OnPinClicked -> {
                // The PIN code has 4 digits; the login starts once the last one is entered
                if (currentPin.length + 1 < 4) {
                    currentPin += action.value
                } else if (currentPin.length + 1 == 4) {
                    currentPin += action.value
                    if (!context.isNetworkAvailable()) {
                        // Clearing the PIN here means the user must type all four digits again
                        // after reconnecting.
                        currentPin = ""

                        return LoginAction.ErrorNetworkConnection
                    }

                    return loginByPinOrBiometric(
                        loginType = LoginType.LOGIN_BY_PIN_CODE,
                        secret = currentPin
                    )
                }
            }
            is LoginAction.OnRemoveButtonClicked -> {
                // Removes only the latest digit; an empty buffer is left unchanged.
                if( currentPin.isNotBlank()) currentPin = currentPin.dropLast(1)
            }
            is LoginAction.OnForgotPinClicked -> {
                // No follow-up action is returned here, so the caller's reducer handles what the
                // screen shows next.
                clearUserDataUseCase.execute()
            }
            is LoginAction.OnButtonFingerprintClicked -> {
                return if (isBiometricAvailable(context) && defaultPreference.getEncryptedSecret().isNotEmpty()) {
                    LoginAction.ShowBiometric(defaultPreference.getBiometricLogin())
                } else {
                    null
                }
            }
            is LoginAction.OnHideScreen -> {
                currentPin = ""
            }
            is LoginAction.OnLoginBiometricSuccess -> {
                // The cipher and the IV saved in preferences go back to the UI so it can decrypt
                // the stored secret; the result returns as OnBiometricSecretDecrypted.
                return LoginAction.NeedDecryptData(
                    cipher = action.cipher,
                    iv = defaultPreference.getBiometricIv()
                )
            }
            is LoginAction.OnUserCredentialsChangedOrDeleted -> {
               defaultPreference.clearBiometricData()
            }
            is LoginAction.OnBiometricSecretDecrypted -> {
                // An empty decrypted secret skips login and falls through to return null.
                if (action.secretValue.isNotEmpty()) {
                    return if (context.isNetworkAvailable()) {
                        loginByPinOrBiometric(
                            loginType = LoginType.LOGIN_BY_BIOMETRIC,
                            secret = action.secretValue
                        )
                    } else {
                        LoginAction.ErrorNetworkConnection
                    }
                }
            }
            else -> {}
        }

        return null
    }

    private suspend fun loginByPinOrBiometric(
        loginType: LoginType,
        secret: String
    ): LoginAction {
        return try {
            val loginModel = LoginModel(
                loginType = loginType,
                secret = secret,
                deviceId = getDeviceId(context)
            )

            when (val result = loginByPinOrBiometricUseCase.execute(loginModel)) {
                is Result.Success -> {
                    sendAnalyticsEvent.execute(AnalyticsEvent.SuccessAuthorization)

                    // Errors that arrive with a successful login are passed on so they can be
                    // shown alongside success.
                    getAdditionalScreen(result.errors)
                }
                is Result.Failure -> {
                    currentPin = ""

                    // This failure also wipes user data and asks for logout rather than a plain
                    // error.
                    if (result.exception is OfflineHashInactiveException) {
                        clearUserDataUseCase.execute()

                        LoginAction.LoginFailedWithLogout(ApiResponseMapper.toErrorMessage(result.errors))
                    } else {
                        LoginAction.LoginFailed(ApiResponseMapper.toErrorMessage(result.errors))
                    }
                }
            }
        } catch (e: Throwable) {
            // Rethrowing cancellation keeps coroutine cancellation from being logged, reported or
            // shown as a failed login.
            if (e is CancellationException) throw e
            Timber.e(e)
            e.report()

            currentPin = ""

            LoginAction.LoginFailed(labelHelper.getLabel("mobile.error.default"))
        }
    }

    private fun openMainPage(errors: Map<String, String>?): LoginAction {
        // A null or empty map gives LoginSuccess; a map with one entry gives LoginSuccessWithError
        // with its mapped message.
        return if (errors.isNullOrEmpty()) {
            LoginAction.LoginSuccess
        } else {
            LoginAction.LoginSuccessWithError(ApiResponseMapper.toErrorMessage(errors))
        }
    }

    private suspend fun getAdditionalScreen(errors: Map<String, String>?): LoginAction {
        // If fetching the additional screen fails, login still succeeds through openMainPage; a
        // fetched screen is opened only when the grace period is not enabled.
        return when (val result = getAdditionalScreenUseCase.execute()) {
            is Result.Success -> if (isGracePeriodEnabled()) {
                openMainPage(errors)
            } else {
                LoginAction.OpenAdditionalScreen(result.value)
            }
            is Result.Failure -> openMainPage(errors)
        }
    }

    private suspend fun isGracePeriodEnabled(): Boolean {
        // Any non-success result from the user data lookup counts as no grace period, so the
        // additional screen is shown.
        return when (val result = getUserDataUseCase.execute()) {
            is Result.Success -> {
                GracePeriodChecker.isEnabled(result.value)
            }
            else -> {
                false
            }
        }
    }
}
