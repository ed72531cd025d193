/*
 * Invoking it runs the repository's onConnected, the same call SubscribeOnEverythingUseCase makes.
 */
package socket

import app.socket.SocketRepository

class ConnectSocketUseCase(private val socketRepository: SocketRepository) {
    operator fun invoke() = socketRepository.onConnected()
}
