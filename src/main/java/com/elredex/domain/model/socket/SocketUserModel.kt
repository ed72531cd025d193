/*
 * User figures from the socket (login, balance, credit, leverage, currency); all of them are
 * nullable.
 */
package com.elredex.domain.model.socket

data class SocketUserModel(
    val login: String? = null,
    val balance: Double? = null,
    val credit: Double? = null,
    val leverage: Int? = null,
    val currency: String? = null
)
