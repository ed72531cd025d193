/*
 * Holds the close-position dialog's labels and formatted values, empty until opening, with a grey
 * default profit colour that matches the reducer's colour for zero profit.
 */
package com.elredex.presentation.screens.account.closeopenpositiondialog.mvi

import androidx.annotation.ColorRes
import com.elredex.presentation.base.mvi.State
import fadhil.hakim.trading.R

data class CloseOpenPositionDialogState(
    val title: String = "",
    val lotsTitle: String = "",
    val lotsValue: String = "",
    val priceTitle: String = "",
    val priceValue: String = "",
    val profitTitle: String = "",
    val profitValue: String = "",
    @ColorRes val profitColor: Int = R.color.grey_900,
    val confirmTitle: String = "",
    val cancelTitle: String = ""
) : State
