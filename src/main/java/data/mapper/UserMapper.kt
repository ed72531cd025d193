/*
 * Converts a server UserFragment into a UserModel in a single expression. Most nullable texts
 * become empty strings and nullable flags become false, so screens can read them without null
 * checks. Grace period and partner stay null when the server omits them.
 */
package data.mapper

import com.elredex.domain.model.user.GracePeriodModel
import com.elredex.domain.model.user.PartnerModel
import com.elredex.domain.model.user.UserModel
import com.elredex.domain.model.user.VerificationFlowType
import graphql.fragment.UserFragment

/**
 * Maps the user the server sends to the app's [UserModel].
 */
class UserMapper {
    /**
     * verificationFlowType is matched by exact, case-sensitive enum name, so an unknown or
     * differently spelled value falls back to NOT_REQUIRED. Social links need an exact entry in
     * socialNetworks: listOf("facebook") sets only isFacebookLinked.
     */
    fun map(user: UserFragment): UserModel = UserModel(
        id = user.id,
        email = user.email,
        firstName = user.firstName.orEmpty(),
        lastName = user.lastName.orEmpty(),
        dateOfBirth = user.dateOfBirth.orEmpty(),
        citizenship = user.citizenship.orEmpty(),
        country = user.country?.name.orEmpty(),
        city = user.city.orEmpty(),
        address = user.address.orEmpty(),
        phone = user.phone.orEmpty(),
        tin = user.tin.orEmpty(),
        isPersonalInfoFilled = user.isPersonalInfoFilled == true,
        verificationFlowType = VerificationFlowType.entries.firstOrNull { it.name == user.verificationFlowType }
            ?: VerificationFlowType.NOT_REQUIRED,
        isVerified = user.isVerified == true,
        gracePeriod = user.gracePeriodDaysLeft?.let { GracePeriodModel(daysLeft = it) },
        isSwapFree = user.isSwapFree == true,
        partnerCode = user.partnerCode.orEmpty(),
        partner = user.partner?.let {
            // Built only when a partner is present; a missing clients count becomes 0 and missing
            // texts become empty.
            PartnerModel(
                link = it.link.orEmpty(),
                balance = it.balance.orEmpty(),
                clients = it.clients ?: 0,
                total = it.total.orEmpty(),
            )
        },
        isGoogleLinked = user.socialNetworks.orEmpty().contains("google_oauth2"),
        isFacebookLinked = user.socialNetworks.orEmpty().contains("facebook"),
        photoUrl = user.photo?.url.orEmpty(),
        isPhotoPending = user.photo?.pending == true,
    )
}
