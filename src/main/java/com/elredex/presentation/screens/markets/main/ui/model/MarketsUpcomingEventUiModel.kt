/*
 * One upcoming event on the markets screen, matched by id in the diff callback.
 */
package com.elredex.presentation.screens.markets.main.ui.model

/**
 * One upcoming economic event; countryName holds the address of the country's flag.
 */
data class MarketsUpcomingEventUiModel(
    val id: String,
    val countryName: String,
    val from: String,
    val date: String,
    val volatility: Int,
    val actual: String,
    val consensus: String,
    val previous: String,
    val countryCode: String,
    val text: String,
    val moreInfo: CharSequence?,
    val actualTitle: String,
    val consensusTitle: String,
    val previousTitle: String,
    val isItemCardExpanded: Boolean,
) {
    /**
     * These getters expose the same property names as EconomicCalendarEventItemUiModel. They only
     * read stored fields, so equality and copy still cover just the constructor values.
     */
    val countryIcon: String get() = countryName
    val title: String get() = text
    val currency: String get() = from
    val description: CharSequence? get() = moreInfo
    val actualCurrencyTitle: String get() = actualTitle
    val actualCurrencyValue: String get() = actual
    val consensusCurrencyTitle: String get() = consensusTitle
    val consensusCurrencyValue: String get() = consensus
    val previousCurrencyTitle: String get() = previousTitle
    val previousCurrencyValue: String get() = previous
}
