/*
 * Converts PlatformEnum to and from the raw string used in GraphQL JSON. fromJson reads a string
 * and looks up the constant with the same rawValue, and toJson writes a constant's rawValue back
 * out.
 */
package app.graphql.adapters

import app.graphql.types.PlatformEnum
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PlatformEnumAdapter : Adapter<PlatformEnum> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlatformEnum {
        val value = reader.nextString()!!

        // Matching is exact and case-sensitive, and any unmatched string becomes UNKNOWN__. A null
        // from nextString() fails at the !! instead.
        return enumValues<PlatformEnum>().firstOrNull { it.rawValue == value } ?: PlatformEnum.UNKNOWN__
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PlatformEnum,
    ) {
        writer.value(value.rawValue)
    }
}
