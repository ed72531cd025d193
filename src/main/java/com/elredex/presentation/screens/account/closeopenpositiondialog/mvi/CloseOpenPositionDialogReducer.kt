/*
 * Turns close-position actions into dialog state and news. Opening builds a fresh state with the
 * labels, the title with {symbol} replaced by the instrument, and the formatted values. Each price
 * update refreshes those values and also emits them as UpdatePrices news. Middleware results map
 * one to one onto closing or info news, and the else branch leaves the state untouched for confirm
 * and snapshot actions.
 */
package com.elredex.presentation.screens.account.closeopenpositiondialog.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.closeopenpositiondialog.ui.model.CloseOpenPositionDialogDataModel
import fadhil.hakim.trading.R
import java.util.Locale

class CloseOpenPositionDialogReducer(
    private val labelHelper: LabelHelper
) : Reducer<CloseOpenPositionDialogState, CloseOpenPositionDialogAction, CloseOpenPositionDialogNews> {

    override suspend fun reduce(
        oldState: CloseOpenPositionDialogState,
        action: CloseOpenPositionDialogAction
    ): Pair<CloseOpenPositionDialogState, CloseOpenPositionDialogNews?> = when (action) {
        is CloseOpenPositionDialogAction.OnScreenOpened -> CloseOpenPositionDialogState(
            title = labelHelper.getLabel("mobile.close_position.title").replace("{symbol}", action.data.symbol),
            lotsTitle = labelHelper.getLabel("mobile.close_position.lots"),
            priceTitle = labelHelper.getLabel("mobile.close_position.price"),
            profitTitle = labelHelper.getLabel("mobile.close_position.profit"),
            confirmTitle = labelHelper.getLabel("mobile.close_position.confirm"),
            cancelTitle = labelHelper.getLabel("mobile.close_position.cancel")
        ).withValues(action.data) to null
        is CloseOpenPositionDialogAction.PricesUpdated -> {
            val state = oldState.withValues(action.data)
            // The news carries the same four values that were just written into the state.
            state to CloseOpenPositionDialogNews.UpdatePrices(state.lotsValue, state.priceValue, state.profitValue, state.profitColor)
        }
        is CloseOpenPositionDialogAction.OnCancelClicked -> oldState to CloseOpenPositionDialogNews.CloseDialog
        is CloseOpenPositionDialogAction.PositionIsGone -> oldState to CloseOpenPositionDialogNews.CloseDialogDueNonActualData
        is CloseOpenPositionDialogAction.CloseRequested ->
            oldState to CloseOpenPositionDialogNews.CloseDialogAndSendPositionId(action.positionId)
        is CloseOpenPositionDialogAction.NonMarketTime -> oldState to CloseOpenPositionDialogNews.CloseDialogDueNonMarketTime
        is CloseOpenPositionDialogAction.NoConnection -> oldState to
            CloseOpenPositionDialogNews.ShowInfo(R.drawable.ic_no_connection, labelHelper.getLabel("mobile.error.no_internet"))
        else -> oldState to null
    }

    /**
     * Formats with Locale.US so decimals always use a dot. A volume of 0.1 becomes "0.10", and
     * with digits 5 a close price of 1.234567 becomes "1.23457". A profit of -1234.5 in "USD"
     * becomes "-1,234.50 USD" and is coloured red, while exactly zero stays grey.
     */
    private fun CloseOpenPositionDialogState.withValues(data: CloseOpenPositionDialogDataModel) = copy(
        lotsValue = String.format(Locale.US, "%.2f", data.volume),
        priceValue = String.format(Locale.US, "%.${data.digits}f", data.closePrice),
        profitValue = String.format(Locale.US, "%,.2f", data.profit) + if (data.currency.isNotEmpty()) " ${data.currency}" else "",
        profitColor = when {
            data.profit > 0 -> R.color.green_400
            data.profit < 0 -> R.color.red_400
            else -> R.color.grey_900
        }
    )
}
