/*
 * Reads only a message's type field; any body is not kept.
 */
package com.elredex.domain.model.socket

data class SocketResponseModel(
    val type: String? = null
)
