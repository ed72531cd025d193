package socket

import app.socket.SocketRepository

/**
 * Opens the trading stream if needed, else re-sends every subscription.
 */
class SubscribeOnEverythingUseCase(private val socketRepository: SocketRepository) {
    operator fun invoke() = socketRepository.onConnected()
}
