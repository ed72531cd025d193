/*
 * Button texts of the welcome page, empty until OnScreenOpened is reduced.
 */
package com.elredex.presentation.screens.welcomepage.mvi

import com.elredex.presentation.base.mvi.State

data class WelcomePageState(
    val registerText: String = "",
    val signInText: String = "",
) : State
