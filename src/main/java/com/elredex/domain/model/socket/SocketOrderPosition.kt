package com.elredex.domain.model.socket

/**
 * An open position (orders) or a pending order (pendings) of the ACCOUNT message.
 * type: 0 buy, 1 sell, 2.. pending kinds (buy limit, sell limit, buy stop, sell stop, buy stop limit, sell stop limit).
 */
data class SocketOrderPosition(
    val id: Long = 0,
    val symbol: String = "",
    val type: Int = 0,
    val volume: Double = 0.0,
    val priceOpen: Double = 0.0,
    val priceCurrent: Double = 0.0,
    val priceTrigger: Double = 0.0,
    val stopLoss: Double = 0.0,
    val takeProfit: Double = 0.0,
    val profit: Double = 0.0,
    val swap: Double = 0.0,
    val commission: Double = 0.0,
    val digits: Int = 5,
    val timeCreated: Long = 0
)
