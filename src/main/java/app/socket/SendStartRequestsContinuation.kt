package app.socket

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import request.SocketRequestHelper

class SendStartRequestsContinuation(private val repository: SocketRepository) {

    suspend fun run() {
        repository.sendInitialRequests()
        // GetUser goes out five seconds after the initial requests. The id is incremented first so
        // it is not reused.
        delay(TimeUnit.SECONDS.toMillis(5))
        repository.socketRequestHelper.requestId++
        repository.sendRequest(
            SocketRequestHelper.buildRequest(
                requestName = "GetUser",
                requestId = repository.socketRequestHelper.requestId,
                body = null
            )
        )
    }

}
