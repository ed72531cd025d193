/*
 * Lists every input the biometric request store handles: user and prompt events from the fragment,
 * and the result actions the middleware returns.
 */
package com.elredex.presentation.screens.biometric.biometricrequest.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.biometric.biometricrequest.ui.model.BiometricRequestType
import javax.crypto.Cipher

sealed class BiometricRequestAction : Action {
    data class OnScreenOpened(val biometricRequestType: BiometricRequestType) : BiometricRequestAction()
    object OnEnableClicked : BiometricRequestAction()
    object OnSkipClicked : BiometricRequestAction()
    /**
     * Carries the cipher unlocked by the prompt; the middleware encrypts the new secret with it
     * and sends its IV.
     */
    data class OnAuthenticationSuccess(val cipher: Cipher) : BiometricRequestAction()
    data class OnAuthenticationFailure(val errorMessage: String) : BiometricRequestAction()
    object OnUserCredentialsChangedOrDeleted : BiometricRequestAction()

    // Middleware results
    object BiometricNotAvailable : BiometricRequestAction()
    /**
     * An empty errorMessage means plain navigation; a non-empty one is shown before navigating.
     */
    data class OpenNextScreen(val navDirections: NavDirections, val errorMessage: String = "") : BiometricRequestAction()
    data class ActivationFailed(val errorMessage: String) : BiometricRequestAction()
    object ErrorNetworkConnection : BiometricRequestAction()
}
