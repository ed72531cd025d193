/*
 * Converts AccountType to and from its raw string; any unrecognized value falls back to UNKNOWN__
 * instead of failing.
 */
package app.graphql.adapters

import app.graphql.types.AccountType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AccountTypeAdapter : Adapter<AccountType> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountType {
        // A JSON null makes the !! throw NullPointerException, unlike an unknown string.
        val value = reader.nextString()!!

        return enumValues<AccountType>().firstOrNull { it.rawValue == value } ?: AccountType.UNKNOWN__
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountType) {
        writer.value(value.rawValue)
    }
}
