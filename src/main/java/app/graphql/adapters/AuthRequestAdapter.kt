/*
 * Maps the AuthKind enum to and from its raw GraphQL string. It also provides two helpers that
 * write the fields of a social sign-in input and of a history input. The helpers emit bare
 * name/value pairs into an object the caller has already begun, and they omit Optional fields that
 * are Absent. Enum fields inside the helpers are written directly from rawValue instead of through
 * an adapter.
 */
package app.graphql.adapters

import app.graphql.inputs.HistoryInput
import app.graphql.inputs.SignInSocialNetworkMutation
import app.graphql.types.AuthKind
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object AuthRequestAdapter : Adapter<AuthKind> {
    fun writeAuthInput(
        _writer: JsonWriter,
        _customScalarAdapters: CustomScalarAdapters,
        `value`: SignInSocialNetworkMutation,
    ) {
        if (value.email is Optional.Present) {
            _writer.name("email")
            NullableStringAdapter.present().toJson(_writer, _customScalarAdapters, value.email)
        }
        // provider and sessionType are required and always sent, as raw enum strings, between the
        // optional email and the optional idToken.
        _writer.name("provider")
        _writer.value(`value`.provider.rawValue)
        _writer.name("sessionType")
        _writer.value(`value`.sessionType.rawValue)
        if (value.idToken is Optional.Present) {
            _writer.name("idToken")
            NullableStringAdapter.present().toJson(_writer, _customScalarAdapters, value.idToken)
        }
        if (value.accessToken is Optional.Present) {
            _writer.name("accessToken")
            NullableStringAdapter.present().toJson(_writer, _customScalarAdapters, value.accessToken)
        }
        // clientIdentifier is always written last, as a non-null string.
        _writer.name("clientIdentifier")
        StringAdapter.toJson(_writer, _customScalarAdapters, value.clientIdentifier)
    }

    /**
     * first and after are sent only when set, whereas datetimeFrom and accountId are always
     * present.
     */
    fun writeHistoryInput(
        _writer: JsonWriter,
        _customScalarAdapters: CustomScalarAdapters,
        `value`: HistoryInput,
    ) {
        if (value.first is Optional.Present) {
            _writer.name("first")
            NullableIntAdapter.present().toJson(_writer, _customScalarAdapters, value.first)
        }
        if (value.after is Optional.Present) {
            _writer.name("after")
            NullableStringAdapter.present().toJson(_writer, _customScalarAdapters, value.after)
        }
        _writer.name("datetimeFrom")
        // AnyAdapter writes whatever value datetimeFrom holds according to its runtime type
        // (string, number, map or list) rather than in a fixed scalar format.
        AnyAdapter.toJson(_writer, _customScalarAdapters, value.datetimeFrom)
        _writer.name("accountId")
        StringAdapter.toJson(_writer, _customScalarAdapters, value.accountId)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthKind {
        // A null from nextString() fails here with a NullPointerException rather than reaching the
        // lookup.
        val value = reader.nextString()!!

        // Raw values without a matching constant fall back to UNKNOWN__
        return enumValues<AuthKind>().firstOrNull { it.rawValue == value } ?: AuthKind.UNKNOWN__
    }

    /**
     * Sends rawValue, so an AuthKind decoded as UNKNOWN__ is written with UNKNOWN__'s rawValue,
     * not the original string.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AuthKind,
    ) {
        writer.value(value.rawValue)
    }
}
