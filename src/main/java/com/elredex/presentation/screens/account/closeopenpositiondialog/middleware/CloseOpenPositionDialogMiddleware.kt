/*
 * Keeps the dialog's position data in a field and updates it as position snapshots arrive, so a
 * confirmation uses the latest volume. OnScreenOpened must come first, because until it sets the
 * field, updates and confirmations yield nothing. Each snapshot either refreshes volume, price and
 * profit or reports that the position has disappeared. A confirmation must pass a connectivity
 * check and then a market-time check before the close request is sent.
 */
package com.elredex.presentation.screens.account.closeopenpositiondialog.middleware

import account.OpenPositionUseCase
import android.content.Context
import app.ui.ConnectivityChecker
import com.elredex.presentation.base.mvi.Middleware
import datetime.DateTimeHelper
import com.elredex.presentation.screens.account.closeopenpositiondialog.mvi.CloseOpenPositionDialogAction
import com.elredex.presentation.screens.account.closeopenpositiondialog.ui.model.CloseOpenPositionDialogDataModel
import socket.OpenPositionSocketUseCase

/**
 * Follows the position live and sends its close request to the trading stream.
 */
class CloseOpenPositionDialogMiddleware(
    private val context: Context,
    private val openPositionSocketUseCase: OpenPositionSocketUseCase,
    private val openPositionUseCase: OpenPositionUseCase,
    private val dateTimeHelper: DateTimeHelper
) : Middleware<CloseOpenPositionDialogAction>() {

    private var data: CloseOpenPositionDialogDataModel? = null

    override suspend fun effect(action: CloseOpenPositionDialogAction): CloseOpenPositionDialogAction? = when (action) {
        is CloseOpenPositionDialogAction.OnScreenOpened -> {
            data = action.data
            null
        }
        is CloseOpenPositionDialogAction.OnPositionsUpdated -> data?.let { current ->
            val position = action.orders.orders?.firstOrNull { it.id == current.positionId }
            if (position == null) {
                // A missing position, including when orders is null, closes the dialog. If the
                // socket use case says the user closed this position, nothing is returned instead.
                CloseOpenPositionDialogAction.PositionIsGone.takeUnless { openPositionSocketUseCase.isClosedByUser(current.positionId) }
            } else {
                // The profit shown includes swap and commission: a profit of 12.0 with swap -1.5
                // and commission -0.5 gives 10.0.
                val updated = current.copy(
                    volume = position.volume,
                    closePrice = position.priceCurrent,
                    profit = position.profit + position.swap + position.commission
                )
                data = updated
                CloseOpenPositionDialogAction.PricesUpdated(updated)
            }
        }
        is CloseOpenPositionDialogAction.OnConfirmClicked -> data?.let { current ->
            if (!ConnectivityChecker.isConnected(context)) {
                CloseOpenPositionDialogAction.NoConnection
            } else if (!openPositionUseCase.isMarketTime(dateTimeHelper.getServerTime())) {
                CloseOpenPositionDialogAction.NonMarketTime
            } else {
                // Sent only after both checks pass, and it uses the volume from the latest
                // snapshot.
                openPositionSocketUseCase.closePosition(current.positionId, current.volume)
                CloseOpenPositionDialogAction.CloseRequested(current.positionId)
            }
        }
        else -> null
    }
}
