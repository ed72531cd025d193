/*
 * Holds the pending dialog's texts: each title is a label and each value is a preformatted number.
 * All of them stay empty until the screen opens.
 */
package com.elredex.presentation.screens.account.closependingpositiondialog.mvi

import com.elredex.presentation.base.mvi.State

data class ClosePendingPositionDialogState(
    val title: String = "",
    val lotsTitle: String = "",
    val lotsValue: String = "",
    val orderPriceTitle: String = "",
    val orderPriceValue: String = "",
    val currentPriceTitle: String = "",
    val currentPriceValue: String = "",
    val confirmTitle: String = "",
    val cancelTitle: String = ""
) : State
