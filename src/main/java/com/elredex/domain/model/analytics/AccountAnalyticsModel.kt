package com.elredex.domain.model.analytics

/**
 * The account an analytics event is about: server is the platform (MT4/MT5), accountName the
 * trading server's name.
 */
data class AccountAnalyticsModel(
    val server: String = "",
    val accountType: String = "",
    val currency: String = "",
    val balance: String = "",
    val accountId: String = "",
    val accountName: String = "",
    val isWelcome: Boolean? = null,
) {
    val platform: String get() = server
    val serverName: String get() = accountName
    val accountBalance: String get() = balance
}
