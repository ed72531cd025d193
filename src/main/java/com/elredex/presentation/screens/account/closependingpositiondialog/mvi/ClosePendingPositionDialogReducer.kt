/*
 * Turns pending-dialog actions into state and news. Opening builds a new state from labels and the
 * order's formatted values. Price updates reformat those values and also send them as news. Each
 * outcome action keeps the state and maps to exactly one closing or info news.
 */
package com.elredex.presentation.screens.account.closependingpositiondialog.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.closependingpositiondialog.ui.model.ClosePendingPositionDialogDataModel
import fadhil.hakim.trading.R
import java.util.Locale

/**
 * Needs only the label helper, which supplies every text by key.
 */
class ClosePendingPositionDialogReducer(
    private val labelHelper: LabelHelper
) : Reducer<ClosePendingPositionDialogState, ClosePendingPositionDialogAction, ClosePendingPositionDialogNews> {

    /**
     * OnScreenOpened starts from a fresh state rather than oldState, so every field is rebuilt.
     * The title label's {symbol} placeholder is replaced with the order's symbol. Actions not
     * listed, such as the confirm click and raw stream updates, keep the state and send no news.
     */
    override suspend fun reduce(
        oldState: ClosePendingPositionDialogState,
        action: ClosePendingPositionDialogAction
    ): Pair<ClosePendingPositionDialogState, ClosePendingPositionDialogNews?> = when (action) {
        is ClosePendingPositionDialogAction.OnScreenOpened -> ClosePendingPositionDialogState(
            title = labelHelper.getLabel("mobile.delete_order.title").replace("{symbol}", action.data.symbol),
            lotsTitle = labelHelper.getLabel("mobile.delete_order.lots"),
            orderPriceTitle = labelHelper.getLabel("mobile.delete_order.order_price"),
            currentPriceTitle = labelHelper.getLabel("mobile.delete_order.current_price"),
            confirmTitle = labelHelper.getLabel("mobile.delete_order.confirm"),
            cancelTitle = labelHelper.getLabel("mobile.delete_order.cancel")
        ).withValues(action.data) to null
        is ClosePendingPositionDialogAction.PricesUpdated -> {
            val state = oldState.withValues(action.data)
            // The news carries the same three strings that were just stored in the new state.
            state to ClosePendingPositionDialogNews.UpdatePrices(state.lotsValue, state.orderPriceValue, state.currentPriceValue)
        }
        is ClosePendingPositionDialogAction.OnCancelClicked -> oldState to ClosePendingPositionDialogNews.CloseOpenDialog
        is ClosePendingPositionDialogAction.OrderIsGone -> oldState to ClosePendingPositionDialogNews.CloseDialogDueNonActualData
        is ClosePendingPositionDialogAction.DeleteRequested ->
            oldState to ClosePendingPositionDialogNews.CloseDialogAndSendPositionId(action.positionId)
        is ClosePendingPositionDialogAction.NonMarketTime -> oldState to ClosePendingPositionDialogNews.CloseDialogDueNonMarketTime
        is ClosePendingPositionDialogAction.NoConnection -> oldState to
            ClosePendingPositionDialogNews.ShowInfo(R.drawable.ic_no_connection, labelHelper.getLabel("mobile.error.no_internet"))
        else -> oldState to null
    }

    /**
     * Locale.US keeps the decimal mark a dot on every device. Volume gets two decimals and prices
     * get digits decimals, so volume 0.1 becomes 0.10 and price 1.0845 with 5 digits becomes
     * 1.08450.
     */
    private fun ClosePendingPositionDialogState.withValues(data: ClosePendingPositionDialogDataModel) = copy(
        lotsValue = String.format(Locale.US, "%.2f", data.volume),
        orderPriceValue = String.format(Locale.US, "%.${data.digits}f", data.orderPrice),
        currentPriceValue = String.format(Locale.US, "%.${data.digits}f", data.currentPrice)
    )
}
