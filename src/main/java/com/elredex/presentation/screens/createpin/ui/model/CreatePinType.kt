package com.elredex.presentation.screens.createpin.ui.model

/**
 * Why a PIN is created: after sign-in / registration, or to change it from the profile settings.
 */
enum class CreatePinType {
    AFTER_REGISTRATION,
    AFTER_SIGN_IN,
    CHANGE_PIN,
}
