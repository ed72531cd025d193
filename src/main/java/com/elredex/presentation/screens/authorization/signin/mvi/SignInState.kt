package com.elredex.presentation.screens.authorization.signin.mvi

import com.elredex.presentation.base.mvi.State

/**
 * An error text of " " marks the field red without a message (the message is under the other field).
 */
data class SignInState(
    val toolbarTitle: String = "",
    val emailTitle: String = "",
    val emailHint: String = "",
    val emailErrorText: String = "",
    val passwordTitle: String = "",
    val passwordHint: String = "",
    val passwordErrorText: String = "",
    val buttonSignInLabel: String = "",
    val buttonForgotPassLabel: String = "",
    val isLoading: Boolean = false,
) : State
