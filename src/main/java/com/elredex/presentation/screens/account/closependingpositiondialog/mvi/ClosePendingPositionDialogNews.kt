/*
 * Defines the one-off events of the pending-order dialog: three ways of closing, refreshed price
 * texts, and an info message with an icon.
 */
package com.elredex.presentation.screens.account.closependingpositiondialog.mvi

import androidx.annotation.DrawableRes
import com.elredex.presentation.base.mvi.News

sealed class ClosePendingPositionDialogNews : News {
    object CloseOpenDialog : ClosePendingPositionDialogNews()
    data class UpdatePrices(val lotsValue: String, val orderPrice: String, val currentPrice: String) :
        ClosePendingPositionDialogNews()
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : ClosePendingPositionDialogNews()
    /**
     * Carries the id of the order whose delete was just sent.
     */
    data class CloseDialogAndSendPositionId(val positionId: Long) : ClosePendingPositionDialogNews()
    object CloseDialogDueNonActualData : ClosePendingPositionDialogNews()
    object CloseDialogDueNonMarketTime : ClosePendingPositionDialogNews()
}
