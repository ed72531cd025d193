/*
 * Lists every action the pending order dialog passes through its store. There are three groups:
 * user input from the dialog, socket events from an observer, and results that the middleware
 * returns. The middleware turns input and socket actions into result actions. The reducer handles
 * OnScreenOpened and the results, and ignores the rest.
 */
package com.elredex.presentation.screens.account.pendingpositiondialog.mvi

import com.elredex.domain.model.socket.SocketOrderModel
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.account.pendingpositiondialog.ui.model.PendingPositionDialogDataModel

sealed class PendingPositionDialogAction : Action {
    data class OnScreenOpened(val data: PendingPositionDialogDataModel) : PendingPositionDialogAction()
    object OnClosePendingPositionClicked : PendingPositionDialogAction()
    object OnCancelPositionChangesClicked : PendingPositionDialogAction()
    object OnConfirmPositionChangesClicked : PendingPositionDialogAction()
    object OnDecreaseOrderPriceClicked : PendingPositionDialogAction()
    object OnIncreaseOrderPriceClicked : PendingPositionDialogAction()
    /**
     * A null value sets the order price to unset, and confirm then fails with an invalid-price
     * message.
     */
    data class OnOrderPriceTextChanged(val value: Double?) : PendingPositionDialogAction()
    object OnDecreaseStopLimitPriceClicked : PendingPositionDialogAction()
    object OnIncreaseStopLimitPriceClicked : PendingPositionDialogAction()
    data class OnStopLimitPriceTextChanged(val value: Double?) : PendingPositionDialogAction()
    object OnDecreaseTakeProfitClicked : PendingPositionDialogAction()
    object OnIncreaseTakeProfitClicked : PendingPositionDialogAction()
    object OnTakeProfitClearClicked : PendingPositionDialogAction()
    data class OnTakeProfitTextChanged(val value: Double?) : PendingPositionDialogAction()
    object OnDecreaseStopLossClicked : PendingPositionDialogAction()
    object OnIncreaseStopLossClicked : PendingPositionDialogAction()
    object OnStopLossClearClicked : PendingPositionDialogAction()
    data class OnStopLossTextChanged(val value: Double?) : PendingPositionDialogAction()

    // Observer
    data class OnPositionsUpdated(val orders: SocketOrderModel) : PendingPositionDialogAction()
    /**
     * requestId is compared as text with the id of the middleware's last modify request, and code
     * 0 counts as success.
     */
    data class OnModifyReplied(val requestId: String?, val code: Int, val message: String?) : PendingPositionDialogAction()

    // Results of the middleware
    data class SetupScreen(
        val positionIdValue: String,
        val placingTimeValue: String,
        val isMarketTime: Boolean,
        val isStopLimit: Boolean,
        val values: PendingValues
    ) : PendingPositionDialogAction()
    /**
     * isEdited controls the cancel and confirm buttons. needRender is true for steppers and clear
     * buttons and false for typed text.
     */
    data class ValueChanged(val field: PendingField, val values: PendingValues, val isEdited: Boolean, val needRender: Boolean) :
        PendingPositionDialogAction()
    data class ChangesCanceled(val values: PendingValues) : PendingPositionDialogAction()
    /**
     * ModifyRequested shows the loader, and ModifySucceeded and ModifyFailed hide it again.
     */
    object ModifyRequested : PendingPositionDialogAction()
    object ModifySucceeded : PendingPositionDialogAction()
    data class ModifyFailed(val message: String) : PendingPositionDialogAction()
    data class HeaderUpdated(val data: PendingPositionDialogDataModel) : PendingPositionDialogAction()
    /**
     * Returned when the order has left the pending list without the user closing it.
     */
    object OrderIsGone : PendingPositionDialogAction()
    object NonMarketTime : PendingPositionDialogAction()
    object NoConnection : PendingPositionDialogAction()
    data class ShowDeleteOrder(val positionId: Long) : PendingPositionDialogAction()
}

/**
 * Names the four editable levels; each maps to one working field in the middleware and one
 * single-field news type in the reducer.
 */
enum class PendingField { ORDER_PRICE, STOP_LIMIT_PRICE, TAKE_PROFIT, STOP_LOSS }

/**
 * The four editable levels of a pending order as text, with their decimals.
 */
data class PendingValues(
    val orderPrice: String,
    val stopLimitPrice: String,
    val takeProfit: String,
    val stopLoss: String,
    val digits: Int
)
