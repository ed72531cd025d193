/*
 * Converts the AccountPlatform enum to and from its raw GraphQL string. It also writes an
 * AccountInput's fields as JSON name/value pairs. writeAccountInput is a standalone helper outside
 * the Adapter contract, and it emits only names and values, so the caller must already have opened
 * the surrounding JSON object. platform, groupId and leverage are always written. Each Optional
 * field is written only when it is Optional.Present: an Absent value leaves the key out, while
 * Present(null) sends an explicit JSON null.
 */
package app.graphql.adapters

import app.graphql.inputs.AccountInput
import app.graphql.types.AccountPlatform
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object AccountCreateInputAdapter : Adapter<AccountPlatform> {
    /**
     * Fields appear in the order of the calls below. platform is written straight from its
     * rawValue rather than through this object's own toJson, which gives the same string.
     */
    fun writeAccountInput(
        _writer: JsonWriter,
        _customScalarAdapters: CustomScalarAdapters,
        `value`: AccountInput,
    ) {
        _writer.name("platform")
        _writer.value(`value`.platform.rawValue)
        _writer.name("groupId")
        StringAdapter.toJson(_writer, _customScalarAdapters, value.groupId)
        // Present wraps a String?, and NullableStringAdapter.present() unwraps it and writes
        // either the string or null.
        if (value.accountGroupId is Optional.Present) {
            _writer.name("accountGroupId")
            NullableStringAdapter.present().toJson(_writer, _customScalarAdapters, value.accountGroupId)
        }
        _writer.name("leverage")
        StringAdapter.toJson(_writer, _customScalarAdapters, value.leverage)
        if (value.password is Optional.Present) {
            _writer.name("password")
            NullableStringAdapter.present().toJson(_writer, _customScalarAdapters, value.password)
        }
        if (value.investorPassword is Optional.Present) {
            _writer.name("investorPassword")
            NullableStringAdapter.present().toJson(_writer, _customScalarAdapters, value.investorPassword)
        }
        if (value.bonusSettingId is Optional.Present) {
            _writer.name("bonusSettingId")
            NullableStringAdapter.present().toJson(_writer, _customScalarAdapters, value.bonusSettingId)
        }
        if (value.pincode is Optional.Present) {
            _writer.name("pincode")
            NullableStringAdapter.present().toJson(_writer, _customScalarAdapters, value.pincode)
        }
        if (value.phoneNumber is Optional.Present) {
            _writer.name("phoneNumber")
            NullableStringAdapter.present().toJson(_writer, _customScalarAdapters, value.phoneNumber)
        }
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountPlatform {
        // The !! makes a null result from nextString() fail with a NullPointerException instead of
        // yielding an enum.
        val value = reader.nextString()!!

        // Scans every constant for an exact, case-sensitive rawValue match. Any string that
        // matches no constant maps to UNKNOWN__ instead of throwing.
        return enumValues<AccountPlatform>().firstOrNull { it.rawValue == value }
            ?: AccountPlatform.UNKNOWN__
    }

    /**
     * Writes the constant's rawValue. A value that fromJson turned into UNKNOWN__ therefore goes
     * out as UNKNOWN__'s rawValue, not as the string originally read.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AccountPlatform,
    ) {
        writer.value(value.rawValue)
    }
}
