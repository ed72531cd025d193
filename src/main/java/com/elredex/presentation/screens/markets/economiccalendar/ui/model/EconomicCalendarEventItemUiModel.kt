/*
 * Event row of the calendar whose list id prefixes the event id with "event:". Event "7" becomes
 * "event:7", so it can never equal a "date:" header id even when the raw strings match.
 */
package com.elredex.presentation.screens.markets.economiccalendar.ui.model

data class EconomicCalendarEventItemUiModel(
    val id: String,
    val countryIcon: String,
    val title: String,
    val date: String,
    val currency: String,
    val description: CharSequence?,
    val volatility: Int,
    val actualCurrencyTitle: String,
    val actualCurrencyValue: String,
    val consensusCurrencyTitle: String,
    val consensusCurrencyValue: String,
    val previousCurrencyTitle: String,
    val previousCurrencyValue: String,
    val isItemCardExpanded: Boolean,
) : DisplayableEconomicCalendarEvents() {
    override val itemId: String get() = "event:$id"
}
