/*
 * State of the biometric request screen: four labels, empty by default, and a loader flag that is
 * raised during activation.
 */
package com.elredex.presentation.screens.biometric.biometricrequest.mvi

import com.elredex.presentation.base.mvi.State

data class BiometricRequestState(
    val titleLabel: String = "",
    val descriptionLabel: String = "",
    val enableButtonLabel: String = "",
    val skipButtonLabel: String = "",
    val isLoading: Boolean = false,
) : State
