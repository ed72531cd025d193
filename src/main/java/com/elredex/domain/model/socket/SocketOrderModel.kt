package com.elredex.domain.model.socket

/**
 * Body of the ACCOUNT message: the account state with its open positions and pending orders.
 */
data class SocketOrderModel(
    val account: SocketAccountState? = null,
    val orders: List<SocketOrderPosition>? = null,
    val pendings: List<SocketOrderPosition>? = null
)
