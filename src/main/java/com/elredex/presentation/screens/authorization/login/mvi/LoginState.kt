package com.elredex.presentation.screens.authorization.login.mvi

import com.elredex.presentation.base.mvi.State

/**
 * lastFilledPinIndex is the index of the last filled dot: -1 while no digit is entered.
 */
data class LoginState(
    val headerTitle: String = "",
    val forgotPinTitle: String = "",
    val lastFilledPinIndex: Int = -1,
    val isFingerprintVisible: Boolean = false,
    val isLoading: Boolean = false,
) : State
