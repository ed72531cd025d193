package app.graphql.inputs

import app.graphql.types.AccountPlatform

/** A new demo account. */
data class AccountCreateInput(
    val platform: AccountPlatform,
    val groupId: String,
    val leverage: String,
    val password: String,
    val balance: Double,
)
