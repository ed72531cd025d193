/*
 * One-off events for the pending order dialog UI, such as rewriting fields, showing messages and
 * closing the dialog, which the reducer returns next to each new state.
 */
package com.elredex.presentation.screens.account.pendingpositiondialog.mvi

import androidx.annotation.DrawableRes
import com.elredex.presentation.base.mvi.News

sealed class PendingPositionDialogNews : News {
    data class ShowDeletePositionDialog(val positionId: Long) : PendingPositionDialogNews()
    /**
     * Rewrites one field after a stepper or clear button. The take profit and stop loss versions
     * also say whether their clear button shows.
     */
    data class UpdateOrderPrice(val orderPriceValue: String, val orderPriceDigits: Int) : PendingPositionDialogNews()
    data class UpdateStopLimitPrice(val stopLimitPriceValue: String, val stopLimitPriceDigits: Int) : PendingPositionDialogNews()
    data class UpdateTakeProfit(val takeProfitValue: String, val takeProfitDigits: Int, val isClearButtonVisible: Boolean) :
        PendingPositionDialogNews()
    data class UpdateStopLoss(val stopLossValue: String, val stopLossDigits: Int, val isClearButtonVisible: Boolean) :
        PendingPositionDialogNews()
    /**
     * Rewrites all four fields at once. The reducer sets every needUpdate flag to true and sets
     * each clear button to whether its value is non-empty.
     */
    data class UpdateTradeValue(
        val orderPriceValue: String,
        val orderPriceDigits: Int,
        val needUpdateOrderPrice: Boolean,
        val stopLimitPriceValue: String,
        val stopLimitPriceDigits: Int,
        val needUpdateStopLimitPrice: Boolean,
        val takeProfitValue: String,
        val takeProfitDigits: Int,
        val isTakeProfitClearButtonVisible: Boolean,
        val needUpdateTakeProfit: Boolean,
        val stopLossValue: String,
        val stopLossDigits: Int,
        val isStopLossClearButtonVisible: Boolean,
        val needUpdateStopLoss: Boolean
    ) : PendingPositionDialogNews()
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : PendingPositionDialogNews()
    data class ShowError(val errorMessage: String) : PendingPositionDialogNews()
    /**
     * Sent when the order leaves the pending list, while the next one is sent when confirm finds
     * the market closed.
     */
    object CloseDialogDueNonActualData : PendingPositionDialogNews()
    object CloseDialogDueNonMarketTime : PendingPositionDialogNews()
    object ClosePositionDialog : PendingPositionDialogNews()
}
