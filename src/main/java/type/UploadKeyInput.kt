/*
 * Wraps a nullable key and writes it as a GraphQL input object with one key field; reading it back
 * throws.
 */
package type

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

data class UploadKeyInput(
    val key: String?,
)

object UploadKeyInput_InputAdapter : Adapter<UploadKeyInput> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UploadKeyInput =
        throw IllegalStateException("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UploadKeyInput) {
        writer.name("key")
        // The key field is always written; a null key is sent as JSON null, not left out.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)
    }
}
