/*
 * Texts the final screen renders. Every field is empty until ScreenDataLoaded replaces the state
 * as a whole.
 */
package com.elredex.presentation.screens.createaccount.final_.mvi

import com.elredex.presentation.base.mvi.State

data class CreateAccountFinalState(
    val title: String = "",
    val description: String = "",
    val accountNumberTitle: String = "",
    val accountNumberValue: String = "",
    val serverNameTitle: String = "",
    val serverNameValue: String = "",
    val advice: String = "",
    val actionButtonText: String = "",
) : State
