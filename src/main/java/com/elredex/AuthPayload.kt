/*
 * Holds the access token, refresh token and user that the sign-in and registration mutations
 * return, and reads and writes them as JSON for Apollo. On reading, AuthPayloadAdapter walks the
 * object's fields by name and fills whichever of the three it meets. On writing, it emits all
 * three in a fixed order, with nulls included. The user object is read and written by the
 * UserFragment field adapter.
 */
package com.elredex

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.fragment.UserFragmentField
import graphql.fragment.UserFragmentImpl_ResponseAdapter

/**
 * The tokens and user that sign-in and registration return (the `payload` of [SigninUserMutation],
 * [SignInSocialNetworkUserMutation], [SignInUserByOfflineHashMutation] and [RegistrationTraderMutation]).
 */
data class AuthPayload(
    val accessToken: String?,
    val refreshToken: String?,
    val user: UserFragmentField?,
)

object AuthPayloadAdapter : Adapter<AuthPayload> {
    private val RESPONSE_NAMES = listOf("accessToken", "refreshToken", "user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthPayload {
        var _accessToken: String? = null
        var _refreshToken: String? = null
        var _user: UserFragmentField? = null
        while (true) {
            // selectName returns a position in RESPONSE_NAMES, so the order of that list decides
            // which branch fills which field; any other result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _accessToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _refreshToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> _user = UserFragmentImpl_ResponseAdapter.Field.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Any of the three fields that did not appear in the JSON stays null.
        return AuthPayload(_accessToken, _refreshToken, _user)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthPayload) {
        writer.name("accessToken")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
        writer.name("refreshToken")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
        writer.name("user")
        // The user may be null; the nullable wrapper writes it as JSON null.
        UserFragmentImpl_ResponseAdapter.Field.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
}
