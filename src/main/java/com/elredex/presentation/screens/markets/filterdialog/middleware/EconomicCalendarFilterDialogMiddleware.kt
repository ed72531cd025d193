/*
 * Answers the filter dialog's opening action with an InitData action and returns null for every
 * other action. InitData carries each label text, fetched from the label helper by key, and a flag
 * icon path per currency. The icon paths are built from a root derived from the trade detail
 * source. Because the currency table is insertion-ordered, the reducer later lists the chips in
 * that fixed order.
 */
package com.elredex.presentation.screens.markets.filterdialog.middleware

import com.elredex.domain.model.base.Result
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.markets.filterdialog.mvi.EconomicCalendarFilterDialogAction
import tradedetails.TradeDetailSource

class EconomicCalendarFilterDialogMiddleware(
    private val labelHelper: LabelHelper,
    private val sourceFrom: TradeDetailSource,
) : Middleware<EconomicCalendarFilterDialogAction>() {

    override suspend fun effect(action: EconomicCalendarFilterDialogAction): EconomicCalendarFilterDialogAction? =
        when (action) {
            is EconomicCalendarFilterDialogAction.OnScreenOpened -> {
                // A failed source result, or a null value, is turned into an empty value before
                // rootOf runs.
                val root = TradeDetailSource.rootOf((sourceFrom() as? Result.Success)?.value.orEmpty())
                // The importance keys 1 to 3 are the volatility values that the importance chips
                // toggle and report on Apply. When the root is empty, each icon is an empty string
                // rather than a relative path. With a root r, USD maps to r/images/flags/us.png.
                EconomicCalendarFilterDialogAction.InitData(
                    filtersLabel = labelHelper.getLabel("mobile.economic_calendar.filters"),
                    currenciesLabel = labelHelper.getLabel("mobile.economic_calendar.currencies"),
                    importanceLabel = labelHelper.getLabel("mobile.economic_calendar.importance"),
                    resetAllLabel = labelHelper.getLabel("mobile.economic_calendar.reset_all"),
                    apply = labelHelper.getLabel("mobile.economic_calendar.apply"),
                    importanceLabels = mapOf(
                        1 to labelHelper.getLabel("mobile.economic_calendar.importance_low"),
                        2 to labelHelper.getLabel("mobile.economic_calendar.importance_medium"),
                        3 to labelHelper.getLabel("mobile.economic_calendar.importance_high"),
                    ),
                    // A currency shows the flag of its issuer; the euro has its own.
                    currencyIcons = CURRENCY_COUNTRIES.mapValues { (_, country) ->
                        if (root.isEmpty()) "" else "$root/images/flags/$country.png"
                    },
                )
            }
            else -> null
        }

    private companion object {
        /**
         * Insertion-ordered, so mapValues keeps this order and the dialog lists currencies as
         * written here. The key is the currency code that is shown and clicked; the value is the
         * flag file name.
         */
        val CURRENCY_COUNTRIES = linkedMapOf(
            "USD" to "us", "EUR" to "eu", "GBP" to "gb", "JPY" to "jp", "AUD" to "au",
            "CAD" to "ca", "CHF" to "ch", "NZD" to "nz", "CNY" to "cn",
        )
    }
}
