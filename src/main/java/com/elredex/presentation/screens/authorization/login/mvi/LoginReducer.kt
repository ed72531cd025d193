/*
 * Maps each login action to a new LoginState and at most one LoginNews. Beyond the state itself,
 * it only reads labels, fingerprint availability and the stored encrypted secret. The entered PIN
 * is tracked only as lastFilledPinIndex, which runs from -1 to PIN_LENGTH - 1. Login failures,
 * network errors and hiding the screen reset it to -1, and every network or login outcome clears
 * isLoading. Navigation goes to the screen as OpenScreenWithPossibleError news, with an empty
 * error text when there is nothing to show.
 */
package com.elredex.presentation.screens.authorization.login.mvi

import android.util.Base64
import auth.LoginHelper
import com.elredex.data.preference.DefaultPreference
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.login.ui.LoginFragmentDirections
import fadhil.hakim.trading.R

/**
 * Needs the label helper for texts, the login helper to decide fingerprint visibility, and the
 * default preference for the encrypted secret.
 */
class LoginReducer(
    private val labelHelper: LabelHelper,
    private val loginHelper: LoginHelper,
    private val defaultPreference: DefaultPreference
) : Reducer<LoginState, LoginAction, LoginNews> {

    /**
     * With four digits, successive clicks move the index -1, 0, 1, 2, 3, and a fifth click stays
     * at 3 because of minOf; the remove button stops at -1 through maxOf. The digit itself is not
     * stored here. OnLoginBiometricFailure sends news only for a non-blank message, while
     * LoginFailed falls back to the default error label when its message is blank. NeedDecryptData
     * Base64-decodes the stored secret with NO_WRAP. OnButtonFingerprintClicked and
     * OnLoginBiometricSuccess have no case, so they keep the state and send no news.
     */
    override suspend fun reduce(oldState: LoginState, action: LoginAction): Pair<LoginState, LoginNews?> =
        when (action) {
            is LoginAction.OnScreenOpened -> oldState.copy(
                headerTitle = labelHelper.getLabel("mobile.login.header"),
                forgotPinTitle = labelHelper.getLabel("mobile.login.forgot_pin"),
                lastFilledPinIndex = -1,
                isFingerprintVisible = loginHelper.isFingerprintLoginAvailable(),
            ) to LoginNews.InitBiometricPromptInfo(
                titleLabel = labelHelper.getLabel("mobile.login.biometric_title"),
                subtitleLabel = labelHelper.getLabel("mobile.login.biometric_subtitle"),
                descriptionLabel = labelHelper.getLabel("mobile.login.biometric_description"),
                negativeButtonLabel = labelHelper.getLabel("mobile.login.biometric_cancel"),
            )
            is LoginAction.OnPinClicked ->
                oldState.copy(lastFilledPinIndex = minOf(oldState.lastFilledPinIndex + 1, PIN_LENGTH - 1)) to null
            is LoginAction.OnRemoveButtonClicked ->
                oldState.copy(lastFilledPinIndex = maxOf(oldState.lastFilledPinIndex - 1, -1)) to null
            is LoginAction.OnHideScreen -> oldState.copy(lastFilledPinIndex = -1) to null
            is LoginAction.OnForgotPinClicked ->
                oldState to LoginNews.OpenScreenWithPossibleError("", LoginFragmentDirections.loginToWelcomePage())
            is LoginAction.ShowBiometric -> oldState to LoginNews.ShowBiometricForDecrypt(action.initializationVector)
            is LoginAction.OnLoginBiometricFailure ->
                oldState to action.errorMessage.takeIf { it.isNotBlank() }?.let { LoginNews.ShowError(it) }
            is LoginAction.OnUserCredentialsChangedOrDeleted -> oldState.copy(isFingerprintVisible = false) to
                LoginNews.ShowChangedOrDeletedCredentialDialog(
                    titleLabel = labelHelper.getLabel("mobile.login.biometric_changed_title"),
                    descriptionsLabel = labelHelper.getLabel("mobile.login.biometric_changed_description"),
                    positiveButtonLabel = labelHelper.getLabel("mobile.login.biometric_changed_ok"),
                )
            // The stored secret is decrypted with the cipher the fingerprint unlocked.
            is LoginAction.NeedDecryptData -> oldState to LoginNews.DecryptData(
                Base64.decode(defaultPreference.getEncryptedSecret(), Base64.NO_WRAP),
                action.cipher
            )
            is LoginAction.OnBiometricSecretDecrypted -> oldState.copy(isLoading = true) to null
            is LoginAction.ErrorNetworkConnection -> oldState.copy(isLoading = false, lastFilledPinIndex = -1) to
                LoginNews.ShowInfo(R.drawable.ic_no_internet, labelHelper.getLabel("mobile.error.no_internet_connection"))
            is LoginAction.LoginSuccess -> oldState.copy(isLoading = false) to
                LoginNews.OpenScreenWithPossibleError("", LoginFragmentDirections.loginToMainPage())
            is LoginAction.LoginSuccessWithError -> oldState.copy(isLoading = false) to
                LoginNews.OpenScreenWithPossibleError(action.errorMessage, LoginFragmentDirections.loginToMainPage())
            is LoginAction.OpenAdditionalScreen -> oldState.copy(isLoading = false) to
                LoginNews.OpenScreenWithPossibleError(
                    "",
                    LoginFragmentDirections.loginToAdditionalScreen(action.additionalScreenType)
                )
            is LoginAction.LoginFailed -> oldState.copy(isLoading = false, lastFilledPinIndex = -1) to
                LoginNews.ShowError(action.errorMessage.ifBlank { labelHelper.getLabel("mobile.error.default") })
            // The offline hash is no longer valid: the data is cleared and the user starts over.
            is LoginAction.LoginFailedWithLogout -> oldState.copy(isLoading = false, lastFilledPinIndex = -1) to
                LoginNews.OpenScreenWithPossibleError(action.errorMessage, LoginFragmentDirections.loginToWelcomePage())
            else -> oldState to null
        }

    companion object {
        /**
         * Number of PIN digits, which caps lastFilledPinIndex at 3.
         */
        const val PIN_LENGTH = 4
    }
}
