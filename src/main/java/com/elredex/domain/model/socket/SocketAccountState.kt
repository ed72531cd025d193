/*
 * Account figures of the socket; numbers default to zero, while login and currency default to
 * null.
 */
package com.elredex.domain.model.socket

data class SocketAccountState(
    val login: String? = null,
    val balance: Double = 0.0,
    val equity: Double = 0.0,
    val profit: Double = 0.0,
    val margin: Double = 0.0,
    val freeMargin: Double = 0.0,
    val marginLevel: Double = 0.0,
    val leverage: Int = 0,
    val currency: String? = null
)
