/*
 * Account filter; each field defaults to Absent and is then omitted.
 */
package app.graphql.types

import com.apollographql.apollo3.api.Optional

data class AccountFilter(
    val accountId: Optional<String?> = Optional.Absent,
    val accountType: Optional<AccountType?> = Optional.Absent,
)
