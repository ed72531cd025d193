package app.graphql.inputs

import app.graphql.adapters.AuthRequestAdapter
import app.network.request.Platform
import app.network.request.SocialProvider
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.elredex.SignInSocialNetworkUserMutation

/**
 * The SignInSocialNetworkUser mutation with its variables: the e-mail (filter), the provider, the
 * Google id token (after), the Facebook access token (before) and the device id (query).
 */
class SignInSocialNetworkMutation(
    filter: Optional<String?>,
    socialProvider: SocialProvider,
    platform: Platform,
    after: Optional<String?>,
    before: Optional<String?>,
    query: String,
) : SignInSocialNetworkUserMutation() {
    val email: Optional<String?> = filter
    val provider: SocialProvider = socialProvider
    val sessionType: Platform = platform
    val idToken: Optional<String?> = after
    val accessToken: Optional<String?> = before
    val clientIdentifier: String = query

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        writer.beginObject()
        AuthRequestAdapter.writeAuthInput(writer, customScalarAdapters, this)
        writer.endObject()
    }
}
