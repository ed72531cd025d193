/*
 * Builds the whole closed-position dialog state in one step from the data passed on opening. The
 * reducer makes a fresh state instead of copying the old one, so every field is replaced, and it
 * emits no news. Times go through the shared position time formatter, and money goes through a
 * US-locale formatter with the account currency. Take profit and stop loss are shown only when
 * above zero and are left empty otherwise.
 */
package com.elredex.presentation.screens.account.closedpositiondialog.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.positionPriceText
import com.elredex.presentation.screens.account.positionTimeText
import java.time.Instant
import java.util.Locale

class ClosedPositionDialogReducer(
    private val labelHelper: LabelHelper
) : Reducer<ClosedPositionDialogState, ClosedPositionDialogAction, ClosedPositionDialogNews> {

    override suspend fun reduce(
        oldState: ClosedPositionDialogState,
        action: ClosedPositionDialogAction
    ): Pair<ClosedPositionDialogState, ClosedPositionDialogNews?> = when (action) {
        is ClosedPositionDialogAction.OnScreenOpened -> with(action.data.position) {
            val currency = action.data.currency
            // positionIdValue prefixes the id with "#", so id 123 shows as "#123". A take profit
            // or stop loss of 0 yields an empty value.
            ClosedPositionDialogState(
                closedPositionHeaderData = action.data.header,
                positionIdValue = "#$id",
                openTimeLabel = labelHelper.getLabel("mobile.position.open_time"),
                openTimeValue = time(openTime),
                closeTimeLabel = labelHelper.getLabel("mobile.position.close_time"),
                closeTimeValue = time(closeTime),
                commissionLabel = labelHelper.getLabel("mobile.position.commission"),
                commissionValue = money(commission, currency),
                swapLabel = labelHelper.getLabel("mobile.position.swap"),
                swapValue = money(swap, currency),
                closedByLabel = labelHelper.getLabel("mobile.position.closed_by"),
                closedByValue = closedBy,
                takeProfitLabel = labelHelper.getLabel("mobile.position.take_profit"),
                takeProfitValue = if (takeProfit > 0) positionPriceText(takeProfit, digits) else "",
                stopLossLabel = labelHelper.getLabel("mobile.position.stop_loss"),
                stopLossValue = if (stopLoss > 0) positionPriceText(stopLoss, digits) else "",
                tpAndSlHint = labelHelper.getLabel("mobile.position.not_set"),
                priceLabel = labelHelper.getLabel("mobile.position.price")
            ) to null
        }
    }

    // The history gives ISO-8601 times; shown as the open-position sheet shows its time.
    private fun time(iso: String) =
        runCatching { positionTimeText(Instant.parse(iso).toEpochMilli()) }.getOrDefault(iso)

    /**
     * Always uses a dot for decimals and commas for thousands, whatever the device locale: 1234.5
     * with "USD" gives "1,234.50 USD", and an empty currency gives just "1,234.50".
     */
    private fun money(value: Double, currency: String) =
        String.format(Locale.US, "%,.2f", value) + if (currency.isNotEmpty()) " $currency" else ""
}
