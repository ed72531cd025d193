/*
 * Writes three outgoing inputs as JSON fields. A ContactRequest goes through the Adapter toJson,
 * while SignInMutation and TokenInput go through standalone helpers. All of them emit only names
 * and values, so the caller opens and closes the object around them. Required fields are written
 * every time, and Optional ones only when Optional.Present. ContactRequest's document field is the
 * exception: its adapter is looked up in the CustomScalarAdapters passed in, so what gets written
 * depends on what that registry holds for CustomScalars.document.
 */
package app.graphql.adapters

import app.graphql.inputs.SignInMutation
import app.graphql.inputs.TokenInput
import app.graphql.scalars.CustomScalars
import app.graphql.types.ContactRequest
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object CustomScalarInputAdapter : Adapter<ContactRequest> {
    /**
     * Writes a SignInMutation's four required fields (email, password, sessionType,
     * clientIdentifier) with none skipped.
     */
    fun writeTransferInput(
        _writer: JsonWriter,
        _customScalarAdapters: CustomScalarAdapters,
        `value`: SignInMutation,
    ) {
        _writer.name("email")
        StringAdapter.toJson(_writer, _customScalarAdapters, value.email)
        _writer.name("password")
        StringAdapter.toJson(_writer, _customScalarAdapters, value.password)
        _writer.name("sessionType")
        // sessionType is an enum, sent as its rawValue string.
        _writer.value(`value`.sessionType.rawValue)
        _writer.name("clientIdentifier")
        StringAdapter.toJson(_writer, _customScalarAdapters, value.clientIdentifier)
    }

    /**
     * Only provider is required. code, accessToken and redirectUri are each omitted when Absent,
     * so a TokenInput with all three Absent writes just provider.
     */
    fun writeTokenInput(
        _writer: JsonWriter,
        _customScalarAdapters: CustomScalarAdapters,
        `value`: TokenInput,
    ) {
        _writer.name("provider")
        _writer.value(`value`.provider.rawValue)
        if (value.code is Optional.Present) {
            _writer.name("code")
            NullableStringAdapter.present().toJson(_writer, _customScalarAdapters, value.code)
        }
        if (value.accessToken is Optional.Present) {
            _writer.name("accessToken")
            NullableStringAdapter.present().toJson(_writer, _customScalarAdapters, value.accessToken)
        }
        if (value.redirectUri is Optional.Present) {
            _writer.name("redirectUri")
            NullableStringAdapter.present().toJson(_writer, _customScalarAdapters, value.redirectUri)
        }
    }

    /**
     * Always throws, because ContactRequest is never decoded by this adapter.
     */
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ContactRequest = throw IllegalStateException("Input type used in output position")

    /**
     * Field order follows the calls: optional clientMutationId, required kind, the optional
     * contact fields, then document, which is always written.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ContactRequest,
    ) {
        if (value.clientMutationId is Optional.Present) {
            writer.name("clientMutationId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientMutationId)
        }
        // kind is required and written as its raw enum string.
        writer.name("kind")
        writer.value(value.kind.rawValue)
        if (value.email is Optional.Present) {
            writer.name("email")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.email)
        }
        if (value.comment is Optional.Present) {
            writer.name("comment")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.comment)
        }
        if (value.country is Optional.Present) {
            writer.name("country")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.country)
        }
        if (value.city is Optional.Present) {
            writer.name("city")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.city)
        }
        if (value.address is Optional.Present) {
            writer.name("address")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.address)
        }
        if (value.phone is Optional.Present) {
            writer.name("phone")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.phone)
        }
        writer.name("document")
        // The document is a custom scalar; its adapter is resolved from the registered custom scalar adapters
        customScalarAdapters.responseAdapterFor<Any>(CustomScalars.document)
            .toJson(writer, customScalarAdapters, value.document)
    }
}
