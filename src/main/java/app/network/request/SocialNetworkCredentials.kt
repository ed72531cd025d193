package app.network.request

import com.apollographql.apollo3.api.Optional

/**
 * Social network tokens sent with a registration (networkParams): the Google id token or the
 * Facebook access token.
 */
data class SocialNetworkCredentials(
    val provider: SocialProvider,
    val googleIdToken: Optional<String?> = Optional.Absent,
    val facebookAccessToken: Optional<String?> = Optional.Absent,
) {
    val idToken: Optional<String?> = googleIdToken
    val accessToken: Optional<String?> = facebookAccessToken
    val refreshToken: Optional<String?> = Optional.Absent
    val code: Optional<String?> = Optional.Absent
    val redirectUri: Optional<String?> = Optional.Absent
}
