/*
 * Each subclass is the body of one kind of outgoing request. With no serialized-name annotations,
 * Gson uses the property names as the JSON keys, so renaming a property changes what the server
 * receives. Positions are addressed by positionId and orders by orderId.
 */
package com.elredex.domain.model.socket

/**
 * Bodies of outgoing socket requests (serialized with Gson).
 */
sealed class SocketRequestBody {
    data class AccountRequestBody(val timeout: Long) : SocketRequestBody()

    data class SubscribeOnFilteredTicksBody(
        val symbols: List<String>,
        val includeLastTick: Boolean
    ) : SocketRequestBody()

    data class ClosePositionBody(val positionId: Long, val volume: Double) : SocketRequestBody()

    data class ModifyPositionBody(val positionId: Long, val stopLoss: Double, val takeProfit: Double) : SocketRequestBody()

    data class DeleteOrderBody(val orderId: Long) : SocketRequestBody()

    data class ModifyOrderBody(
        val orderId: Long,
        val price: Double,
        val stopLimitPrice: Double,
        val stopLoss: Double,
        val takeProfit: Double
    ) : SocketRequestBody()
}
