package com.elredex.domain.model.socket

/**
 * One broadcast of the socket: a typed raw message, or an error, or an info.
 */
class SocketUpdateModel(
    val type: SocketResponseType = SocketResponseType.OTHER,
    val text: String = "",
    errorType: SocketErrorType? = null,
    socketInfoType: SocketInfoType? = null
) {
    val error: SocketErrorType? = errorType
    val info: SocketInfoType? = socketInfoType
}
