/*
 * Lists the close-position dialog's actions: user events, live position snapshots, and the results
 * the middleware returns. The reducer handles the results and cancel. Confirm and snapshots reach
 * it too, but they fall into its else branch and change nothing there.
 */
package com.elredex.presentation.screens.account.closeopenpositiondialog.mvi

import com.elredex.domain.model.socket.SocketOrderModel
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.account.closeopenpositiondialog.ui.model.CloseOpenPositionDialogDataModel

sealed class CloseOpenPositionDialogAction : Action {
    data class OnScreenOpened(val data: CloseOpenPositionDialogDataModel) : CloseOpenPositionDialogAction()
    object OnConfirmClicked : CloseOpenPositionDialogAction()
    object OnCancelClicked : CloseOpenPositionDialogAction()
    data class OnPositionsUpdated(val orders: SocketOrderModel) : CloseOpenPositionDialogAction()

    // Results of the middleware
    data class PricesUpdated(val data: CloseOpenPositionDialogDataModel) : CloseOpenPositionDialogAction()
    object PositionIsGone : CloseOpenPositionDialogAction()
    data class CloseRequested(val positionId: Long) : CloseOpenPositionDialogAction()
    object NoConnection : CloseOpenPositionDialogAction()
    object NonMarketTime : CloseOpenPositionDialogAction()
}
