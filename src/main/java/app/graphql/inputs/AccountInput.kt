package app.graphql.inputs

import app.graphql.types.AccountPlatform
import com.apollographql.apollo3.api.Optional

/** A new real account. */
data class AccountInput(
    val platform: AccountPlatform,
    val groupId: String,
    val accountGroupId: Optional<String?> = Optional.Absent,
    val leverage: String,
    val password: Optional<String?> = Optional.Absent,
    val investorPassword: Optional<String?> = Optional.Absent,
    val bonusSettingId: Optional<String?> = Optional.Absent,
    val pincode: Optional<String?> = Optional.Absent,
    val phoneNumber: Optional<String?> = Optional.Absent,
)
