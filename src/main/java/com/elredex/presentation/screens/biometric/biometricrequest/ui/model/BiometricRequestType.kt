package com.elredex.presentation.screens.biometric.biometricrequest.ui.model

/**
 * When the biometric login is offered: right after a PIN was created at sign-in / registration,
 * or from the profile settings.
 */
enum class BiometricRequestType {
    AFTER_REGISTRATION,
    AFTER_SIGN_IN,
    FROM_SETTINGS,
}
