/*
 * One-off effects the login reducer hands to the screen: error and info messages, navigation with
 * an optional error text, the biometric prompt texts, a request to show the prompt for decryption,
 * the changed-credential dialog, and the encrypted bytes to decrypt.
 */
package com.elredex.presentation.screens.authorization.login.mvi

import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News
import javax.crypto.Cipher

sealed class LoginNews : News {
    data class ShowError(val errorMessage: String) : LoginNews()
    data class ShowInfo(@DrawableRes val icon: Int, val text: String) : LoginNews()
    data class OpenScreenWithPossibleError(val errorMessage: String, val navDirections: NavDirections?) : LoginNews()
    data class InitBiometricPromptInfo(
        val titleLabel: String,
        val subtitleLabel: String,
        val descriptionLabel: String,
        val negativeButtonLabel: String,
    ) : LoginNews()
    data class ShowBiometricForDecrypt(val initializationVector: String) : LoginNews()
    data class ShowChangedOrDeletedCredentialDialog(
        val titleLabel: String,
        val descriptionsLabel: String,
        val positiveButtonLabel: String,
    ) : LoginNews()
    /**
     * A plain class, so equality is by identity. encryptedText holds the Base64-decoded stored
     * secret.
     */
    class DecryptData(val encryptedText: ByteArray, val cipher: Cipher) : LoginNews()
}
