/*
 * Shape of a socket error message: its type, plus a body holding a code and a message.
 */
package com.elredex.domain.model.socket

class SocketErrorResponse(
    val type: String = "",
    val body: SocketErrorBody? = null
) {
    class SocketErrorBody(
        val code: Int = 0,
        val errorMessage: String? = null
    )
}
