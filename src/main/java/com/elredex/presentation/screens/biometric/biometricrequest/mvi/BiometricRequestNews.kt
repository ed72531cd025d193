/*
 * One-shot events the biometric request fragment renders: prompt setup, prompt display,
 * navigation, and error and info snackbars.
 */
package com.elredex.presentation.screens.biometric.biometricrequest.mvi

import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class BiometricRequestNews : News {
    data class InitBiometricPromptInfo(
        val titleLabel: String,
        val subtitleLabel: String,
        val descriptionLabel: String,
        val negativeButtonLabel: String,
    ) : BiometricRequestNews()
    object ShowBiometricForEncrypt : BiometricRequestNews()
    /**
     * The fragment shows errorMessage only when it is non-empty, then navigates.
     */
    data class OpenScreenWithPossibleError(val errorMessage: String, val navDirections: NavDirections) :
        BiometricRequestNews()
    data class ShowError(val errorMessage: String) : BiometricRequestNews()
    /**
     * icon must be a drawable resource id.
     */
    data class ShowInfo(@DrawableRes val icon: Int, val text: String) : BiometricRequestNews()
}
