/*
 * One price tick of a symbol: its bid, its ask and its time.
 */
package com.elredex.domain.model.socket

data class SocketFilteredTickModel(
    val symbol: String = "",
    val bid: Double = 0.0,
    val ask: Double = 0.0,
    val time: Long = 0
)
