/*
 * Declares every action of the pending-order delete dialog. The first four come from the screen
 * and the trading stream; the rest are what the middleware returns for the reducer.
 */
package com.elredex.presentation.screens.account.closependingpositiondialog.mvi

import com.elredex.domain.model.socket.SocketOrderModel
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.account.closependingpositiondialog.ui.model.ClosePendingPositionDialogDataModel

sealed class ClosePendingPositionDialogAction : Action {
    data class OnScreenOpened(val data: ClosePendingPositionDialogDataModel) : ClosePendingPositionDialogAction()
    object OnConfirmClicked : ClosePendingPositionDialogAction()
    object OnCancelClicked : ClosePendingPositionDialogAction()
    /**
     * Carries the whole order snapshot; the middleware finds its own order among the pendings by
     * id.
     */
    data class OnPositionsUpdated(val orders: SocketOrderModel) : ClosePendingPositionDialogAction()

    // Results of the middleware
    data class PricesUpdated(val data: ClosePendingPositionDialogDataModel) : ClosePendingPositionDialogAction()
    object OrderIsGone : ClosePendingPositionDialogAction()
    /**
     * Returned once the delete has been sent; its id is passed on in the closing news.
     */
    data class DeleteRequested(val positionId: Long) : ClosePendingPositionDialogAction()
    object NoConnection : ClosePendingPositionDialogAction()
    object NonMarketTime : ClosePendingPositionDialogAction()
}
