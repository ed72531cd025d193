/*
 * Registration input built from Apollo Optionals; Absent fields are left out, and four body
 * properties repeat constructor values under other names.
 */
package app.network.request

import com.apollographql.apollo3.api.Optional

/**
 * The registration input. The properties below the constructor give the GraphQL input field names.
 */
data class RegistrationRequest(
    val clientPlatform: Optional<Platform?> = Optional.Absent,
    val agreement: Boolean,
    val email: String,
    val country: String,
    val password: String,
    val socialNetworkCredentials: Optional<SocialNetworkCredentials?> = Optional.Absent,
    val licenceKey: Optional<LicenceKey?> = Optional.Absent,
    val clientIdentifier: Optional<String?> = Optional.Absent,
    val partnerCode: Optional<String?> = Optional.Absent,
    val clientMutationId: Optional<String?> = Optional.Absent,
) {
    /**
     * Body properties, so equals, hashCode, toString and componentN leave them out; each copy()
     * recomputes them from the new constructor values.
     */
    val sessionType: Optional<Platform?> = clientPlatform
    val networkParams: Optional<SocialNetworkCredentials?> = socialNetworkCredentials
    val licenseParams: Optional<LicenceKey?> = licenceKey
    val referrerPartnerCode: Optional<String?> = partnerCode
}
