package socket

import app.socket.SocketRepository

/**
 * Closes the trading stream and clears its state.
 */
class StopSocketConnectionUseCase(private val socketRepository: SocketRepository) {
    operator fun invoke() = socketRepository.clearData()

    operator fun invoke(params: Unit) = invoke()
}
