package com.elredex.presentation.screens.authorization.authmain.ui.model

/**
 * Whether the auth method screen registers a new user or signs an existing one in.
 */
enum class AuthMainType {
    REGISTRATION,
    SIGN_IN,
}
