package socket

import app.socket.SocketRepository

/**
 * True while the trading stream is open.
 */
class GetSocketStateUseCase(private val socketRepository: SocketRepository) {
    operator fun invoke(): Boolean = socketRepository.webSocket != null
}
