/*
 * Every event of the PIN login screen, as one sealed hierarchy. The first group covers taps,
 * screen hiding and biometric prompt outcomes. The group under the existing comment carries
 * results such as a network error, success with or without an error text, an extra screen to open,
 * and failures with or without logout.
 */
package com.elredex.presentation.screens.authorization.login.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.additionalscreen.ui.model.AdditionalScreenType
import javax.crypto.Cipher

sealed class LoginAction : Action {
    object OnScreenOpened : LoginAction()
    /**
     * Holds the pressed digit in value. This is a plain class, so two clicks on the same digit are
     * never equal to each other.
     */
    class OnPinClicked(pinValue: String) : LoginAction() {
        val value: String = pinValue
    }
    object OnRemoveButtonClicked : LoginAction()
    object OnForgotPinClicked : LoginAction()
    object OnButtonFingerprintClicked : LoginAction()
    object OnHideScreen : LoginAction()
    /**
     * Carries the Cipher returned after a successful biometric prompt.
     */
    data class OnLoginBiometricSuccess(val cipher: Cipher) : LoginAction()
    data class OnLoginBiometricFailure(val errorMessage: String) : LoginAction()
    object OnUserCredentialsChangedOrDeleted : LoginAction()
    class OnBiometricSecretDecrypted(decryptData: String) : LoginAction() {
        val secretValue: String = decryptData
    }

    // Middleware results
    data class ShowBiometric(val initializationVector: String) : LoginAction()
    /**
     * Pairs the cipher with an initialization vector string; the reducer turns it into DecryptData
     * news and uses only the cipher.
     */
    data class NeedDecryptData(val cipher: Cipher, val iv: String) : LoginAction()
    object ErrorNetworkConnection : LoginAction()
    object LoginSuccess : LoginAction()
    data class LoginSuccessWithError(val errorMessage: String) : LoginAction()
    data class OpenAdditionalScreen(val additionalScreenType: AdditionalScreenType) : LoginAction()
    data class LoginFailed(val errorMessage: String) : LoginAction()
    data class LoginFailedWithLogout(val errorMessage: String) : LoginAction()
}
