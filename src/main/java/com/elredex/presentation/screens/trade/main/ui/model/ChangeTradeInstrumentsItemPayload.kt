/*
 * Partial-update payloads TradeInstrumentsDiffUtil returns for instrument rows, one per kind of
 * change.
 */
package com.elredex.presentation.screens.trade.main.ui.model

sealed class ChangeTradeInstrumentsItemPayload {
    /**
     * Price and daily-change update; it also repeats the favourite fields, so binding it refreshes
     * both.
     */
    data class OnInstrumentDateChanged(
        val instrumentCurrentBid: String,
        val needShowDailyChange: Boolean,
        val instrumentDailyChangePercent: String,
        val instrumentDailyChangeArrowIcon: Int,
        val needShowDailyChangeArrow: Boolean,
        val instrumentDailyChangeColor: Int,
        val favoriteButtonLabel: String,
        val isFavoriteInstrument: Boolean,
    ) : ChangeTradeInstrumentsItemPayload()

    data class OnFavoriteStateChanged(
        val favoriteButtonLabel: String,
        val isFavoriteInstrument: Boolean,
    ) : ChangeTradeInstrumentsItemPayload()

    /**
     * Sent when the derived icon URL of a row changes.
     */
    data class OnInstrumentIconChanged(val instrumentIconUrl: String) : ChangeTradeInstrumentsItemPayload()
}
