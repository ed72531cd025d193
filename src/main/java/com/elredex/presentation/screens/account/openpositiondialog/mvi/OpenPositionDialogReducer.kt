/*
 * Maps open-position dialog actions to state and news. Opening fills the labels and the starting
 * header, and SetupScreen fills the values and pushes both levels into the fields. Level changes
 * toggle the clear, cancel and confirm buttons and may push a field update. The modify outcomes
 * drive the loader, and the remaining outcomes keep the state and emit one news.
 */
package com.elredex.presentation.screens.account.openpositiondialog.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import fadhil.hakim.trading.R

/**
 * Needs only the label helper, for the position texts and the no-internet message.
 */
class OpenPositionDialogReducer(
    private val labelHelper: LabelHelper
) : Reducer<OpenPositionDialogState, OpenPositionDialogAction, OpenPositionDialogNews> {

    /**
     * On SetupScreen, editing is enabled only during market time, and the closed-market notice
     * shows otherwise. Cancel and confirm start hidden, a clear button shows only for a level with
     * non-empty text, and the news rewrites both fields. ChangesCanceled does the same for the
     * restored levels and hides cancel and confirm again. ModifyRequested shows the loader until
     * ModifySucceeded closes the dialog or ModifyFailed shows its message. Any other action, such
     * as the raw clicks the middleware consumes, keeps the state and sends no news.
     */
    override suspend fun reduce(
        oldState: OpenPositionDialogState,
        action: OpenPositionDialogAction
    ): Pair<OpenPositionDialogState, OpenPositionDialogNews?> = when (action) {
        is OpenPositionDialogAction.OnScreenOpened -> oldState.copy(
            openPositionHeaderData = action.data.header,
            openTimeLabel = labelHelper.getLabel("mobile.position.open_time"),
            swapLabel = labelHelper.getLabel("mobile.position.swap"),
            takeProfitLabel = labelHelper.getLabel("mobile.position.take_profit"),
            stopLossLabel = labelHelper.getLabel("mobile.position.stop_loss"),
            tradeValueHint = labelHelper.getLabel("mobile.position.not_set"),
            priceLabel = labelHelper.getLabel("mobile.position.price"),
            clearButtonLabel = labelHelper.getLabel("mobile.position.clear"),
            closeButtonLabel = labelHelper.getLabel("mobile.position.close_position"),
            cancelButtonLabel = labelHelper.getLabel("mobile.position.cancel"),
            confirmButtonLabel = labelHelper.getLabel("mobile.position.confirm"),
            nonMarketTimeLabel = labelHelper.getLabel("mobile.position.non_market_time")
        ) to null
        is OpenPositionDialogAction.SetupScreen -> oldState.copy(
            positionIdValue = action.positionIdValue,
            openTimeValue = action.openTimeValue,
            swapValue = action.swapValue,
            needShowNonMarketTime = !action.isMarketTime,
            needEnableTakeProfit = action.isMarketTime,
            needEnableStopLoss = action.isMarketTime,
            needShowCancelConfirmButtons = false,
            isTakeProfitClearButtonVisible = action.takeProfit.isNotEmpty(),
            isStopLossClearButtonVisible = action.stopLoss.isNotEmpty()
        ) to OpenPositionDialogNews.UpdateTradeValue(
            action.takeProfit, action.digits, action.takeProfit.isNotEmpty(), true,
            action.stopLoss, action.digits, action.stopLoss.isNotEmpty(), true
        )
        is OpenPositionDialogAction.TakeProfitChanged -> oldState.copy(
            isTakeProfitClearButtonVisible = action.value.isNotEmpty(),
            needShowCancelConfirmButtons = action.isEdited
        ) to if (action.needRender) {
            // Only a press of the +/- or clear buttons rewrites the field. Typed text only updates
            // the clear button and whether cancel and confirm show.
            OpenPositionDialogNews.UpdateTakeProfit(action.value, action.digits, action.value.isNotEmpty())
        } else null
        is OpenPositionDialogAction.StopLossChanged -> oldState.copy(
            isStopLossClearButtonVisible = action.value.isNotEmpty(),
            needShowCancelConfirmButtons = action.isEdited
        ) to if (action.needRender) {
            // The same rule as for the take profit applies: typed stop-loss text is not written
            // back.
            OpenPositionDialogNews.UpdateStopLoss(action.value, action.digits, action.value.isNotEmpty())
        } else null
        is OpenPositionDialogAction.ChangesCanceled -> oldState.copy(
            needShowCancelConfirmButtons = false,
            isTakeProfitClearButtonVisible = action.takeProfit.isNotEmpty(),
            isStopLossClearButtonVisible = action.stopLoss.isNotEmpty()
        ) to OpenPositionDialogNews.UpdateTradeValue(
            action.takeProfit, action.digits, action.takeProfit.isNotEmpty(), true,
            action.stopLoss, action.digits, action.stopLoss.isNotEmpty(), true
        )
        is OpenPositionDialogAction.ModifyRequested -> oldState.copy(needShowLoaderOfModify = true) to null
        is OpenPositionDialogAction.ModifySucceeded ->
            oldState.copy(needShowLoaderOfModify = false) to OpenPositionDialogNews.ClosePositionDialog
        is OpenPositionDialogAction.ModifyFailed ->
            oldState.copy(needShowLoaderOfModify = false) to OpenPositionDialogNews.ShowError(action.message)
        is OpenPositionDialogAction.HeaderUpdated -> oldState.copy(openPositionHeaderData = action.data.header) to null
        is OpenPositionDialogAction.PositionIsGone -> oldState to OpenPositionDialogNews.CloseDialogDueNonActualData
        is OpenPositionDialogAction.NonMarketTime -> oldState to OpenPositionDialogNews.CloseDialogDueNonMarketTime
        is OpenPositionDialogAction.NoConnection -> oldState to
            OpenPositionDialogNews.ShowInfo(R.drawable.ic_no_connection, labelHelper.getLabel("mobile.error.no_internet"))
        is OpenPositionDialogAction.ShowClosePosition -> oldState to OpenPositionDialogNews.ShowClosePositionDialog(action.positionId)
        else -> oldState to null
    }
}
