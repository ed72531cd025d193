/*
 * Texts of the update screen, empty until OnScreenOpened is reduced.
 */
package com.elredex.presentation.screens.updateapp.mvi

import com.elredex.presentation.base.mvi.State

data class UpdateAppState(
    val title: String = "",
    val description: String = "",
    val updateButtonLabel: String = "",
) : State
