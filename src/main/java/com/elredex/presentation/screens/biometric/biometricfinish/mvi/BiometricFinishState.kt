/*
 * Screen state for the biometric finish page: three text labels, each defaulting to an empty
 * string.
 */
package com.elredex.presentation.screens.biometric.biometricfinish.mvi

import com.elredex.presentation.base.mvi.State

data class BiometricFinishState(
    val titleLabel: String = "",
    val descriptionLabel: String = "",
    val continueButtonLabel: String = "",
) : State
