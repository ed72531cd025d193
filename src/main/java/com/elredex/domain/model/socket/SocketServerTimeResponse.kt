/*
 * Socket envelope whose body holds the server time.
 */
package com.elredex.domain.model.socket

class SocketServerTimeResponse : SocketResponseContract<ServerTimeModel>()
