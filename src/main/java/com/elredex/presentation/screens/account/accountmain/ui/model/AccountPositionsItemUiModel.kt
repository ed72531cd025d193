/*
 * Carries the display-ready texts, colours and flags of one position row. The diff callback
 * compares these fields to decide which part of a row to redraw.
 */
package com.elredex.presentation.screens.account.accountmain.ui.model

import androidx.annotation.ColorRes

/**
 * One open position, pending order or closed position as its row (and the header of its dialog)
 * shows it.
 */
data class AccountPositionsItemUiModel(
    val positionId: Long,
    val dealId: Int? = null,
    val positionName: String = "",
    val positionIconUrl: String = "",
    val positionIconDefaultUrl: String = "",
    val positionPriceValue: String = "",
    val positionProfitValue: String = "",
    @ColorRes val positionProfitColorId: Int,
    val positionVectorOfPositionLabel: String = "",
    val isTakeProfitVisible: Boolean = false,
    val takeProfitLabel: String = "",
    @ColorRes val takeProfitLabelColorId: Int,
    @ColorRes val takeProfitBackgroundColorId: Int,
    val isStopLossVisible: Boolean = false,
    val stopLossLabel: String = "",
    @ColorRes val stopLossLabelColorId: Int,
    @ColorRes val stopLossBackgroundColorId: Int,
    val positionCloseButtonLabel: String = "",
    val positionClosingNowLabel: String = "",
    val isSwipeToActionEnabled: Boolean = false,
    var positionClosingNow: Boolean = false
) : DisplayableAccountPositions {
    /**
     * Read-only view of the mutable closing flag, which the diff callback reads when it compares
     * old and new rows. Because positionClosingNow is a constructor property, it also takes part
     * in equals.
     */
    val isPositionClosingNow: Boolean get() = positionClosingNow
}
