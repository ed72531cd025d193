package socket

import app.socket.SocketRepository

/**
 * Subscribes the stream to the ticks of the given symbols.
 */
class SubscribeOnTicksFilteredUseCase(val repository: SocketRepository) {
    operator fun invoke(symbols: List<String>) = repository.subscribe(symbols)
}
