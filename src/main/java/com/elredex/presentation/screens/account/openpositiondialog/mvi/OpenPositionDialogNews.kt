/*
 * One-off events of the open-position dialog: field updates for the levels, messages, several ways
 * of closing, and opening the close-position dialog.
 */
package com.elredex.presentation.screens.account.openpositiondialog.mvi

import androidx.annotation.DrawableRes
import com.elredex.presentation.base.mvi.News

sealed class OpenPositionDialogNews : News {
    data class ShowClosePositionDialog(val positionId: Long) : OpenPositionDialogNews()
    data class UpdateTakeProfit(val takeProfitValue: String, val takeProfitDigits: Int, val isClearButtonVisible: Boolean) :
        OpenPositionDialogNews()
    data class UpdateStopLoss(val stopLossValue: String, val stopLossDigits: Int, val isClearButtonVisible: Boolean) :
        OpenPositionDialogNews()
    /**
     * Updates both level fields at once; each needUpdate flag says whether that field's text
     * should be rewritten.
     */
    data class UpdateTradeValue(
        val takeProfitValue: String,
        val takeProfitDigits: Int,
        val isTakeProfitClearButtonVisible: Boolean,
        val needUpdateTakeProfit: Boolean,
        val stopLossValue: String,
        val stopLossDigits: Int,
        val isStopLossClearButtonVisible: Boolean,
        val needUpdateStopLoss: Boolean
    ) : OpenPositionDialogNews()
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : OpenPositionDialogNews()
    data class ShowError(val errorMessage: String) : OpenPositionDialogNews()
    /**
     * Closes because the position vanished from the stream.
     */
    object CloseDialogDueNonActualData : OpenPositionDialogNews()
    /**
     * Closes because confirm found the market closed.
     */
    object CloseDialogDueNonMarketTime : OpenPositionDialogNews()
    object ClosePositionDialog : OpenPositionDialogNews()
}
