package com.elredex.domain.model.socket

/**
 * Position change; action 3 means the position was closed.
 */
data class SocketSubscriptionsPositionModel(
    val id: Long = 0,
    val symbol: String? = null,
    val action: Int? = null,
    val profit: Double? = null
)
