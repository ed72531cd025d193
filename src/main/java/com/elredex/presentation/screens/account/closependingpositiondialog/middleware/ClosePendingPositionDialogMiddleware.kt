/*
 * OnScreenOpened must come first, because it stores the model in data; until then every other
 * action yields null. Each stream update either replaces data with a fresh copy and returns
 * PricesUpdated, or returns OrderIsGone when the order has vanished. A confirm click returns
 * NoConnection, NonMarketTime or DeleteRequested. Click actions with no work here, and the result
 * actions themselves, give null.
 */
package com.elredex.presentation.screens.account.closependingpositiondialog.middleware

import account.OpenPositionUseCase
import android.content.Context
import app.ui.ConnectivityChecker
import com.elredex.presentation.base.mvi.Middleware
import datetime.DateTimeHelper
import com.elredex.presentation.screens.account.closependingpositiondialog.mvi.ClosePendingPositionDialogAction
import com.elredex.presentation.screens.account.closependingpositiondialog.ui.model.ClosePendingPositionDialogDataModel
import socket.OpenPositionSocketUseCase

/**
 * Follows the pending order live and sends its delete request to the trading stream.
 */
class ClosePendingPositionDialogMiddleware(
    private val context: Context,
    private val openPositionSocketUseCase: OpenPositionSocketUseCase,
    private val openPositionUseCase: OpenPositionUseCase,
    private val dateTimeHelper: DateTimeHelper
) : Middleware<ClosePendingPositionDialogAction>() {

    private var data: ClosePendingPositionDialogDataModel? = null

    override suspend fun effect(action: ClosePendingPositionDialogAction): ClosePendingPositionDialogAction? = when (action) {
        is ClosePendingPositionDialogAction.OnScreenOpened -> {
            data = action.data
            null
        }
        is ClosePendingPositionDialogAction.OnPositionsUpdated -> data?.let { current ->
            val order = action.orders.pendings?.firstOrNull { it.id == current.positionId }
            // This branch is also reached when the update has no pendings list at all, since the
            // safe call then yields null. The close is skipped when isClosedByUser reports true
            // for this id.
            if (order == null) {
                ClosePendingPositionDialogAction.OrderIsGone.takeUnless { openPositionSocketUseCase.isClosedByUser(current.positionId) }
            } else {
                // Only the volume and the two prices come from the stream; the id, symbol and
                // digits stay as they were when the dialog opened.
                val updated = current.copy(volume = order.volume, orderPrice = order.priceOpen, currentPrice = order.priceCurrent)
                data = updated
                ClosePendingPositionDialogAction.PricesUpdated(updated)
            }
        }
        is ClosePendingPositionDialogAction.OnConfirmClicked -> data?.let { current ->
            if (!ConnectivityChecker.isConnected(context)) {
                // Connectivity is checked before market time, so no delete is sent while offline.
                ClosePendingPositionDialogAction.NoConnection
            } else if (!openPositionUseCase.isMarketTime(dateTimeHelper.getServerTime())) {
                ClosePendingPositionDialogAction.NonMarketTime
            } else {
                // DeleteRequested is returned as soon as the request is sent, without waiting for
                // any reply.
                openPositionSocketUseCase.deleteOrder(current.positionId)
                ClosePendingPositionDialogAction.DeleteRequested(current.positionId)
            }
        }
        else -> null
    }
}
