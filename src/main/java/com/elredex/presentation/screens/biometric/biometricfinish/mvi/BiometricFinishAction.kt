/*
 * Inputs of the biometric finish screen: opening it with a request type, the continue click, and
 * the two routes BiometricFinishMiddleware returns.
 */
package com.elredex.presentation.screens.biometric.biometricfinish.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.biometric.biometricrequest.ui.model.BiometricRequestType

sealed class BiometricFinishAction : Action {
    data class OnScreenOpened(val biometricRequestType: BiometricRequestType) : BiometricFinishAction()
    object OnContinueClicked : BiometricFinishAction()

    // Middleware results
    data class OpenNextScreen(val navDirections: NavDirections) : BiometricFinishAction()
    /**
     * Returned instead of OpenNextScreen when setup came from settings.
     */
    object ComeBack : BiometricFinishAction()
}
