/*
 * Groups a user's live and demo accounts; either list may be null.
 */
package com.elredex.domain.model.account

data class AccountModel(
    val liveAccounts: List<Account>?,
    val demoAccounts: List<Account>?
)
