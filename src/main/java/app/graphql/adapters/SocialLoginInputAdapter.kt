/*
 * Writes SocialNetworkCredentials as the fields of a GraphQL input object, used as the nested
 * networkParams object in RegistrationInputAdapter. provider is always written as its enum
 * rawValue. idToken, refreshToken, accessToken, code and redirectUri each appear only when
 * Optional.Present, so credentials carrying only an access token produce just provider and
 * accessToken. fromJson always throws.
 */
package app.graphql.adapters

import app.network.request.SocialNetworkCredentials
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object SocialLoginInputAdapter : Adapter<SocialNetworkCredentials> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SocialNetworkCredentials = throw IllegalStateException("Input type used in output position")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SocialNetworkCredentials,
    ) {
        // provider comes first and cannot be skipped. Each credential field below is checked on
        // its own, so several may be sent together, and Present(null) sends an explicit null.
        writer.name("provider")
        writer.value(value.provider.rawValue)
        if (value.idToken is Optional.Present) {
            writer.name("idToken")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.idToken)
        }
        if (value.refreshToken is Optional.Present) {
            writer.name("refreshToken")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.refreshToken)
        }
        if (value.accessToken is Optional.Present) {
            writer.name("accessToken")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.accessToken)
        }
        if (value.code is Optional.Present) {
            writer.name("code")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.code)
        }
        if (value.redirectUri is Optional.Present) {
            writer.name("redirectUri")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.redirectUri)
        }
    }
}
