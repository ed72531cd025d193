/*
 * Writes three different request inputs as JSON fields. PasswordRecoveryRequest goes through the
 * Adapter toJson, while AccountListInput and AccountCreateInput go through two standalone helper
 * functions. Every writer emits bare name/value pairs, so the caller opens and closes the
 * enclosing object. Optional fields are skipped unless Optional.Present, and non-optional fields
 * are written unconditionally. Nothing can be read back, because fromJson throws.
 */
package app.graphql.adapters

import app.graphql.inputs.AccountCreateInput
import app.graphql.inputs.AccountListInput
import app.graphql.types.PasswordRecoveryRequest
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

object AccountInputAdapter : Adapter<PasswordRecoveryRequest> {
    /**
     * Both fields are optional, so an AccountListInput with platform and copytrading Absent writes
     * nothing.
     */
    fun writeAccountListInput(
        _writer: JsonWriter,
        _customScalarAdapters: CustomScalarAdapters,
        `value`: AccountListInput,
    ) {
        if (value.platform is Optional.Present) {
            _writer.name("platform")
            // platform is an AccountPlatform written by AccountCreateInputAdapter as its rawValue.
            // nullable() lets Present(null) become JSON null.
            AccountCreateInputAdapter.nullable().present().toJson(_writer,
                _customScalarAdapters,
                value.platform)
        }
        if (value.copytrading is Optional.Present) {
            _writer.name("copytrading")
            NullableBooleanAdapter.present().toJson(_writer, _customScalarAdapters, value.copytrading)
        }
    }

    /**
     * All five fields are required and always written, in this order.
     */
    fun writeAccountCreateInput(
        _writer: JsonWriter,
        _customScalarAdapters: CustomScalarAdapters,
        `value`: AccountCreateInput,
    ) {
        _writer.name("platform")
        // The enum goes straight out as its raw string, the same output
        // AccountCreateInputAdapter.toJson would give.
        _writer.value(`value`.platform.rawValue)
        _writer.name("groupId")
        StringAdapter.toJson(_writer, _customScalarAdapters, value.groupId)
        _writer.name("leverage")
        StringAdapter.toJson(_writer, _customScalarAdapters, value.leverage)
        _writer.name("password")
        StringAdapter.toJson(_writer, _customScalarAdapters, value.password)
        _writer.name("balance")
        // DoubleAdapter writes balance as a JSON number, whereas leverage is sent as a string.
        DoubleAdapter.toJson(_writer, _customScalarAdapters, value.balance)
    }

    /**
     * Always throws, since PasswordRecoveryRequest is only ever serialized.
     */
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PasswordRecoveryRequest = throw IllegalStateException("Input type used in output position")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PasswordRecoveryRequest,
    ) {
        if (value.accountId is Optional.Present) {
            writer.name("accountId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.accountId)
        }
        if (value.currentBackofficePassword is Optional.Present) {
            writer.name("currentBackofficePassword")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.currentBackofficePassword)
        }
        // passwordKind and password are required and sit between the optional
        // accountId/currentBackofficePassword pair and the optional pincode.
        writer.name("passwordKind")
        writer.value(value.passwordKind.rawValue)
        writer.name("password")
        StringAdapter.toJson(writer, customScalarAdapters, value.password)
        if (value.pincode is Optional.Present) {
            writer.name("pincode")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.pincode)
        }
    }
}
