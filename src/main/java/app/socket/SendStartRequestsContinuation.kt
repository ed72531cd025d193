/*
 * Subscribes the repository to everything, waits five seconds, then sends a GetUser request with a
 * fresh request id through the repository's onMessage.
 */
package app.socket

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

class SendStartRequestsContinuation(private val repository: SocketRepository) {

    suspend fun run() {
        repository.subscribeOnEverything()
        delay(TimeUnit.SECONDS.toMillis(5))
        repository.onMessage(
            repository.socketRequestHelper.createRequest(
                requestName = "GetUser",
                requestId = repository.socketRequestHelper.nextRequestId(),
                body = null
            )
        )
    }

}
