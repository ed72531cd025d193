package com.elredex.domain.model.account

/**
 * Access to the trading stream of the active account.
 */
data class TradeTokenModel(
    val tradingToken: String?,
    val refreshToken: String?,
    val login: String?,
    val tradingServerCode: String?,
    val platform: String?,
    val tradingHost: String?,
    val expiresAt: String?,
    val accountType: String?,
    val isDemo: Boolean?
)
