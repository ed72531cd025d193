/*
 * Converts Platform to and from its raw string, "mobile" or "web"; Platform has no fallback entry.
 */
package app.graphql.adapters

import app.network.request.Platform
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PlatformAdapter : Adapter<Platform> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Platform {
        val value = reader.nextString()!!

        // first throws NoSuchElementException for any other string, such as "tablet"; a JSON null
        // already fails at the !! above.
        return enumValues<Platform>().first { it.rawValue == value }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Platform) {
        writer.value(value.rawValue)
    }
}
