/*
 * Maps pending dialog actions to a new state and at most one news item. OnScreenOpened fills the
 * header and the labels. SetupScreen and ChangesCanceled set the buttons and rewrite every field,
 * ValueChanged tracks the clear buttons and the cancel/confirm pair, and the modify results drive
 * the loader. Any other action falls to the else branch, which leaves the state unchanged and
 * gives no news.
 */
package com.elredex.presentation.screens.account.pendingpositiondialog.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import fadhil.hakim.trading.R

/**
 * The label helper supplies all of the screen's text and the no-connection message.
 */
class PendingPositionDialogReducer(
    private val labelHelper: LabelHelper
) : Reducer<PendingPositionDialogState, PendingPositionDialogAction, PendingPositionDialogNews> {

    /**
     * SetupScreen enables all four inputs only in market time and shows the non-market notice
     * otherwise. Outside market time, for example, every input is disabled and
     * needShowNonMarketTime is true. The cancel and confirm buttons start hidden.
     */
    override suspend fun reduce(
        oldState: PendingPositionDialogState,
        action: PendingPositionDialogAction
    ): Pair<PendingPositionDialogState, PendingPositionDialogNews?> = when (action) {
        is PendingPositionDialogAction.OnScreenOpened -> oldState.copy(
            pendingPositionHeaderData = action.data.header,
            placingTimeLabel = labelHelper.getLabel("mobile.position.placing_time"),
            orderPriceLabel = labelHelper.getLabel("mobile.position.order_price"),
            stopLimitPriceLabel = labelHelper.getLabel("mobile.position.stop_limit_price"),
            takeProfitLabel = labelHelper.getLabel("mobile.position.take_profit"),
            stopLossLabel = labelHelper.getLabel("mobile.position.stop_loss"),
            tradeValueHint = labelHelper.getLabel("mobile.position.not_set"),
            priceLabel = labelHelper.getLabel("mobile.position.price"),
            clearButtonLabel = labelHelper.getLabel("mobile.position.clear"),
            closeButtonLabel = labelHelper.getLabel("mobile.position.delete_order"),
            cancelButtonLabel = labelHelper.getLabel("mobile.position.cancel"),
            confirmButtonLabel = labelHelper.getLabel("mobile.position.confirm"),
            nonMarketTimeLabel = labelHelper.getLabel("mobile.position.non_market_time")
        ) to null
        is PendingPositionDialogAction.SetupScreen -> oldState.copy(
            positionIdValue = action.positionIdValue,
            placingTimeValue = action.placingTimeValue,
            needShowStopLimitBlock = action.isStopLimit,
            needShowNonMarketTime = !action.isMarketTime,
            needEnableOrderPrice = action.isMarketTime,
            needEnableStopLimitPrice = action.isMarketTime,
            needEnableTakeProfit = action.isMarketTime,
            needEnableStopLoss = action.isMarketTime,
            needShowCancelConfirmButtons = false,
            isTakeProfitClearButtonVisible = action.values.takeProfit.isNotEmpty(),
            isStopLossClearButtonVisible = action.values.stopLoss.isNotEmpty()
        ) to allValues(action.values)
        is PendingPositionDialogAction.ValueChanged -> {
            // Clear buttons follow whether their text is non-empty. The cancel/confirm pair
            // follows isEdited, so it hides again once every value matches the order.
            val values = action.values
            oldState.copy(
                isTakeProfitClearButtonVisible = values.takeProfit.isNotEmpty(),
                isStopLossClearButtonVisible = values.stopLoss.isNotEmpty(),
                needShowCancelConfirmButtons = action.isEdited
            ) to if (!action.needRender) null else when (action.field) {
                // Reached only when needRender is true, so only the changed field is rewritten.
                // Typing gets null news, so the field the user is typing in is not overwritten.
                PendingField.ORDER_PRICE -> PendingPositionDialogNews.UpdateOrderPrice(values.orderPrice, values.digits)
                PendingField.STOP_LIMIT_PRICE -> PendingPositionDialogNews.UpdateStopLimitPrice(values.stopLimitPrice, values.digits)
                // The clear button shows exactly when the formatted value is non-empty; after take
                // profit is cleared, for example, the text is empty and the button hides.
                PendingField.TAKE_PROFIT ->
                    PendingPositionDialogNews.UpdateTakeProfit(values.takeProfit, values.digits, values.takeProfit.isNotEmpty())
                PendingField.STOP_LOSS ->
                    PendingPositionDialogNews.UpdateStopLoss(values.stopLoss, values.digits, values.stopLoss.isNotEmpty())
            }
        }
        is PendingPositionDialogAction.ChangesCanceled -> oldState.copy(
            needShowCancelConfirmButtons = false,
            isTakeProfitClearButtonVisible = action.values.takeProfit.isNotEmpty(),
            isStopLossClearButtonVisible = action.values.stopLoss.isNotEmpty()
        ) to allValues(action.values)
        is PendingPositionDialogAction.ModifyRequested -> oldState.copy(needShowLoaderOfModify = true) to null
        is PendingPositionDialogAction.ModifySucceeded ->
            oldState.copy(needShowLoaderOfModify = false) to PendingPositionDialogNews.ClosePositionDialog
        is PendingPositionDialogAction.ModifyFailed ->
            oldState.copy(needShowLoaderOfModify = false) to PendingPositionDialogNews.ShowError(action.message)
        is PendingPositionDialogAction.HeaderUpdated -> oldState.copy(pendingPositionHeaderData = action.data.header) to null
        is PendingPositionDialogAction.OrderIsGone -> oldState to PendingPositionDialogNews.CloseDialogDueNonActualData
        is PendingPositionDialogAction.NonMarketTime -> oldState to PendingPositionDialogNews.CloseDialogDueNonMarketTime
        is PendingPositionDialogAction.NoConnection -> oldState to
            PendingPositionDialogNews.ShowInfo(R.drawable.ic_no_connection, labelHelper.getLabel("mobile.error.no_internet"))
        is PendingPositionDialogAction.ShowDeleteOrder -> oldState to PendingPositionDialogNews.ShowDeletePositionDialog(action.positionId)
        else -> oldState to null
    }

    /**
     * Builds news that rewrites all four fields with the same digits. It is used after setup and
     * cancel, when every value may have changed.
     */
    private fun allValues(values: PendingValues) = PendingPositionDialogNews.UpdateTradeValue(
        values.orderPrice, values.digits, true,
        values.stopLimitPrice, values.digits, true,
        values.takeProfit, values.digits, values.takeProfit.isNotEmpty(), true,
        values.stopLoss, values.digits, values.stopLoss.isNotEmpty(), true
    )
}
