/*
 * Invoking it runs resetConnection on the socket repository and returns its result.
 */
package socket

import app.socket.SocketRepository

class DisconnectSocketUseCase(private val socketRepository: SocketRepository) {
    operator fun invoke() = socketRepository.resetConnection()
}
