package socket

import app.socket.SocketRepository
import com.elredex.domain.model.socket.SocketRequestBody

/**
 * Position and order requests of the trading stream. Each returns the request id that the
 * server's CLOSE_ORDER / MODIFY_ORDER reply carries.
 */
class OpenPositionSocketUseCase(private val socketRepository: SocketRepository) {

    // Positions and orders the user asked to close or delete: their leaving the stream is no news.
    private val closedByUser = java.util.concurrent.ConcurrentHashMap.newKeySet<Long>()

    fun isClosedByUser(id: Long): Boolean = id in closedByUser

    fun closePosition(positionId: Long, volume: Double): Long {
        closedByUser += positionId
        return send("ClosePosition", SocketRequestBody.ClosePositionBody(positionId, volume))
    }

    fun modifyPosition(positionId: Long, stopLoss: Double, takeProfit: Double): Long =
        send("ModifyPosition", SocketRequestBody.ModifyPositionBody(positionId, stopLoss, takeProfit))

    fun deleteOrder(orderId: Long): Long {
        closedByUser += orderId
        return send("DeleteOrder", SocketRequestBody.DeleteOrderBody(orderId))
    }

    fun modifyOrder(orderId: Long, price: Double, stopLimitPrice: Double, stopLoss: Double, takeProfit: Double): Long =
        send("ModifyOrder", SocketRequestBody.ModifyOrderBody(orderId, price, stopLimitPrice, stopLoss, takeProfit))

    private fun send(name: String, body: SocketRequestBody): Long {
        val helper = socketRepository.socketRequestHelper
        val requestId = helper.nextRequestId()
        socketRepository.onMessage(helper.createRequest(name, requestId, body))
        return requestId
    }
}
