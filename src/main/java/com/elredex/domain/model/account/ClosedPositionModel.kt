package com.elredex.domain.model.account

/**
 * A position of the account's history.
 */
data class ClosedPositionModel(
    val id: String,
    val symbol: String,
    val volume: Double,
    val openPrice: Double,
    val closePrice: Double,
    val profit: Double,
    val commission: Double,
    val swap: Double,
    val openTime: String,
    val closeTime: String,
    val closedBy: String,
    val takeProfit: Double,
    val stopLoss: Double,
    val digits: Int
)
