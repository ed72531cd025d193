/*
 * Account list filter; both fields default to Absent, so unset ones are omitted.
 */
package app.graphql.inputs

import app.graphql.types.AccountPlatform
import com.apollographql.apollo3.api.Optional

data class AccountListInput(
    val platform: Optional<AccountPlatform?> = Optional.Absent,
    val copytrading: Optional<Boolean?> = Optional.Absent,
)
