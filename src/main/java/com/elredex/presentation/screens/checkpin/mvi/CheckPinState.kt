package com.elredex.presentation.screens.checkpin.mvi

import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.checkpin.ui.model.CheckPinType

/**
 * lastFilledPinIndex is the index of the last filled dot: -1 while no digit is entered.
 */
data class CheckPinState(
    val checkPinType: CheckPinType = CheckPinType.CHANGE_PIN,
    val toolbarTitle: String = "",
    val headerTitle: String = "",
    val forgotPinTitle: String = "",
    val lastFilledPinIndex: Int = -1,
    val isLoading: Boolean = false,
) : State
