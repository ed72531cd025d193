package com.elredex.domain.model.account

/**
 * The active account as broadcast through StateHolder, with the field errors of its last load
 * (for example "trade_token").
 */
data class AccountObserverModel(
    val account: Account?,
    val errors: Map<String, String>? = null
)
