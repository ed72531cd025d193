/*
 * Invoking it runs initConnection on the socket repository and returns whatever that returns.
 */
package socket

import app.socket.SocketRepository

class StartSocketConnectionUseCase(private val socketRepository: SocketRepository) {
    operator fun invoke() = socketRepository.initConnection()
}
