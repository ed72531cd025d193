package com.elredex.presentation.screens.markets.filterdialog.ui.model

/**
 * The chosen filter of the economic calendar; empty lists filter nothing. Stored as JSON.
 */
data class EconomicCalendarFilterResult(
    val volatility: List<Int> = emptyList(),
    val currencies: List<String> = emptyList(),
) {
    val isEmpty: Boolean get() = volatility.isEmpty() && currencies.isEmpty()
}
