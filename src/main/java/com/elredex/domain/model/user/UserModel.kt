package com.elredex.domain.model.user

/**
 * The signed-in user as the profile screens show it. Text fields the server leaves out are empty.
 */
data class UserModel(
    val id: String = "",
    val email: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val dateOfBirth: String = "",
    val citizenship: String = "",
    val country: String = "",
    val city: String = "",
    val address: String = "",
    val phone: String = "",
    val tin: String = "",
    val isPersonalInfoFilled: Boolean = false,
    val verificationFlowType: VerificationFlowType = VerificationFlowType.NOT_REQUIRED,
    val isVerified: Boolean = false,
    val gracePeriod: GracePeriodModel? = null,
    val isSwapFree: Boolean = false,
    val partnerCode: String = "",
    val partner: PartnerModel? = null,
    val isGoogleLinked: Boolean = false,
    val isFacebookLinked: Boolean = false,
    val photoUrl: String = "",
    val isPhotoPending: Boolean = false,
) {
    val fullName: String get() = listOf(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

    // Initials shown in place of a missing photo, e.g. "John Smith" gives "JS", no name the e-mail's first letter.
    val iconLetters: String
        get() = listOf(firstName, lastName).mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }
            .joinToString("").ifEmpty { email.take(1).uppercase() }
}
