package com.elredex.domain.model.socket

/**
 * Order state change; state 2 canceled, 3 partially filled, 5 rejected.
 */
data class SocketSubscriptionsOrderModel(
    val id: Long = 0,
    val symbol: String? = null,
    val state: Int? = null,
    val volume: Double? = null
)
