package app.graphql.types

import com.apollographql.apollo3.api.Optional

/** Input of the password recovery code and of the password change. */
data class PasswordRecoveryRequest(
    val accountId: Optional<String?> = Optional.Absent,
    val currentBackofficePassword: Optional<String?> = Optional.Absent,
    val passwordKind: PasswordKind,
    val password: String,
    val pincode: Optional<String?> = Optional.Absent,
)
