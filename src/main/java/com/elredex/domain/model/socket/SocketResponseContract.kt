package com.elredex.domain.model.socket

/**
 * Envelope of every socket message: {"type": ..., "body": ...}.
 */
open class SocketResponseContract<T>(
    val type: String? = null,
    val body: T? = null
)
