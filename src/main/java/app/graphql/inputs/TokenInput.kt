package app.graphql.inputs

import app.network.request.SocialProvider
import com.apollographql.apollo3.api.Optional

/** Tokens of a social network being linked to the signed-in user. */
data class TokenInput(
    val provider: SocialProvider,
    val code: Optional<String?> = Optional.Absent,
    val accessToken: Optional<String?> = Optional.Absent,
    val redirectUri: Optional<String?> = Optional.Absent,
)
