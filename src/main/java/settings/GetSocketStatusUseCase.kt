/*
 * Constructed with a SocketRepository; keeps no property and declares no methods.
 */
package settings

import app.socket.SocketRepository

class GetSocketStatusUseCase(socketRepository: SocketRepository)
