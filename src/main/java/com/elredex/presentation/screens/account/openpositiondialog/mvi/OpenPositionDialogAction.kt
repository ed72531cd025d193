/*
 * Declares every action of the open-position dialog: user input from the screen, two inputs from
 * the trading stream, and the result actions the middleware returns for the reducer.
 */
package com.elredex.presentation.screens.account.openpositiondialog.mvi

import com.elredex.domain.model.socket.SocketOrderModel
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.account.openpositiondialog.ui.model.OpenPositionDialogDataModel

sealed class OpenPositionDialogAction : Action {
    data class OnScreenOpened(val data: OpenPositionDialogDataModel) : OpenPositionDialogAction()
    object OnCloseOpenPositionClicked : OpenPositionDialogAction()
    object OnCancelPositionChangesClicked : OpenPositionDialogAction()
    object OnConfirmPositionChangesClicked : OpenPositionDialogAction()
    object OnDecreaseTakeProfitClicked : OpenPositionDialogAction()
    object OnIncreaseTakeProfitClicked : OpenPositionDialogAction()
    object OnTakeProfitClearClicked : OpenPositionDialogAction()
    /**
     * Null is stored as a level that is not set.
     */
    data class OnTakeProfitTextChanged(val value: Double?) : OpenPositionDialogAction()
    object OnDecreaseStopLossClicked : OpenPositionDialogAction()
    object OnIncreaseStopLossClicked : OpenPositionDialogAction()
    object OnStopLossClearClicked : OpenPositionDialogAction()
    data class OnStopLossTextChanged(val value: Double?) : OpenPositionDialogAction()

    // Observer
    data class OnPositionsUpdated(val orders: SocketOrderModel) : OpenPositionDialogAction()
    /**
     * requestId is matched as text against the id of the pending modify request, and code 0 means
     * success.
     */
    data class OnModifyReplied(val requestId: String?, val code: Int, val message: String?) : OpenPositionDialogAction()

    // Results of the middleware
    data class SetupScreen(
        val positionIdValue: String,
        val openTimeValue: String,
        val swapValue: String,
        val isMarketTime: Boolean,
        val digits: Int,
        val takeProfit: String,
        val stopLoss: String
    ) : OpenPositionDialogAction()
    /**
     * needRender is true for button and clear presses, which must write the new value into the
     * field. It is false for typed text.
     */
    data class TakeProfitChanged(val value: String, val digits: Int, val isEdited: Boolean, val needRender: Boolean) :
        OpenPositionDialogAction()
    data class StopLossChanged(val value: String, val digits: Int, val isEdited: Boolean, val needRender: Boolean) :
        OpenPositionDialogAction()
    data class ChangesCanceled(val takeProfit: String, val stopLoss: String, val digits: Int) : OpenPositionDialogAction()
    /**
     * Returned once the request is sent; the reply arrives later as OnModifyReplied.
     */
    object ModifyRequested : OpenPositionDialogAction()
    object ModifySucceeded : OpenPositionDialogAction()
    data class ModifyFailed(val message: String) : OpenPositionDialogAction()
    data class HeaderUpdated(val data: OpenPositionDialogDataModel) : OpenPositionDialogAction()
    /**
     * The position is missing from the stream's orders and isClosedByUser did not report it.
     */
    object PositionIsGone : OpenPositionDialogAction()
    object NonMarketTime : OpenPositionDialogAction()
    object NoConnection : OpenPositionDialogAction()
    /**
     * Carries the id to open the close-position dialog with.
     */
    data class ShowClosePosition(val positionId: Long) : OpenPositionDialogAction()
}
