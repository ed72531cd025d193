package socket

import app.socket.SocketRepository

/**
 * Sends the unsubscribe requests; the stream itself stays open.
 */
class UnsubscribeFromEverythingUseCase(private val socketRepository: SocketRepository) {
    operator fun invoke() = socketRepository.onDisconnected()
}
