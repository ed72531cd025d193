package com.elredex.domain.model.socket

/**
 * Reply to a close/delete order request: the request id and the MT result.
 */
class SocketOrderCloseResponse(
    val id: String? = null,
    val type: String? = null,
    val body: CloseBody? = null
) {
    class CloseBody(
        val code: Int? = null,
        val message: String? = null
    )
}
