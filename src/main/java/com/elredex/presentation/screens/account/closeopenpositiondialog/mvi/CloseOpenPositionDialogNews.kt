/*
 * One-off events for the close-position dialog. They close it on cancel, on a vanished position,
 * outside market time or after a sent request, show a no-connection message, or push fresh lot,
 * price and profit texts with the profit colour.
 */
package com.elredex.presentation.screens.account.closeopenpositiondialog.mvi

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.elredex.presentation.base.mvi.News

sealed class CloseOpenPositionDialogNews : News {
    object CloseDialog : CloseOpenPositionDialogNews()
    data class UpdatePrices(
        val lots: String,
        val currentClosePrice: String,
        val profit: String,
        @ColorRes val profitColor: Int
    ) : CloseOpenPositionDialogNews()
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : CloseOpenPositionDialogNews()
    data class CloseDialogAndSendPositionId(val positionId: Long) : CloseOpenPositionDialogNews()
    object CloseDialogDueNonActualData : CloseOpenPositionDialogNews()
    object CloseDialogDueNonMarketTime : CloseOpenPositionDialogNews()
}
