/*
 * Immutable view state of the reset-password e-mail screen; its texts stay empty until the
 * screen-opened action fills them.
 */
package com.elredex.presentation.screens.authorization.resetpassword.email.mvi

import com.elredex.presentation.base.mvi.State

data class ResetPasswordEmailState(
    val title: String = "",
    val emailHint: String = "",
    val sendText: String = "",
    val emailErrorText: String = "",
    val isLoading: Boolean = false,
) : State
