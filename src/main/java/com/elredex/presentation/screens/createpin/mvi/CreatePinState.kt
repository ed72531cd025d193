package com.elredex.presentation.screens.createpin.mvi

import com.elredex.presentation.base.mvi.State

/**
 * lastFilledPinIndex is the index of the last filled dot: -1 while no digit is entered.
 */
data class CreatePinState(
    val toolbarTitle: String = "",
    val headerTitle: String = "",
    val bottomTitle: String = "",
    val bottomTitleVisible: Boolean = false,
    val toolbarButtonVisible: Boolean = false,
    val lastFilledPinIndex: Int = -1,
) : State
