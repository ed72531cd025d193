package request

import com.elredex.domain.model.socket.SocketRequestBody
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Builds the JSON requests of the trading stream ({"type", "id", "body"}) and keeps the
 * subscription state that is re-sent on every connect.
 */
class SocketRequestHelper {

    private val gson = Gson()

    var symbols: List<String> = emptyList()
    private var requestCounter: Long = 0
    var attemptCount: Int = 0
    var accountUpdateInterval: Long = 0
    var ordersAndPendingsSize: Int = 0

    // The stream is authorized by the token in its URL; Auth binds the session to it.
    val authRequest: String get() = createRequest("Auth", nextRequestId(), null)
    val userRequest: String get() = createRequest("GetUser", nextRequestId(), null)
    val instrumentsRequest: String get() = createRequest("GetInstruments", nextRequestId(), null)

    /** Requests go out from several coroutines at once, so each takes its id under the helper's lock. */
    @Synchronized
    fun nextRequestId(): Long = ++requestCounter

    @Synchronized
    fun resetRequestCounter() {
        requestCounter = 0
    }

    fun createRequest(requestName: String, requestId: Long, body: SocketRequestBody?): String {
        val request = JsonObject()
        request.addProperty("type", requestName)
        request.addProperty("id", requestId.toString())
        body?.let { request.add("body", gson.toJsonTree(it)) }
        return gson.toJson(request)
    }
}
