package com.elredex.domain.model.candleshistory

/**
 * The last daily candle of a symbol; its closeBid is the base of the daily change.
 */
data class CandlePriceHistoryModel(
    val symbol: String,
    val closeBid: Double?,
)
