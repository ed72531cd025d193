package com.elredex.presentation.screens.createrepeatpin.mvi

import com.elredex.presentation.base.mvi.State

/**
 * lastFilledPinIndex is the index of the last filled dot: -1 while no digit is entered.
 */
data class CreateRepeatPinState(
    val toolbarTitle: String = "",
    val headerTitle: String = "",
    val bottomTitle: String = "",
    val bottomTitleVisible: Boolean = false,
    val lastFilledPinIndex: Int = -1,
    val isLoading: Boolean = false,
) : State
