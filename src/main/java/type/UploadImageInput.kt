/*
 * Carries the profile photo upload and writes it as a GraphQL input object with a single file
 * field.
 */
package type

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Upload
import com.apollographql.apollo3.api.UploadAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** The profile photo file, sent as a multipart upload. */
data class UploadImageInput(
    val file: Upload,
)

object UploadImageInput_InputAdapter : Adapter<UploadImageInput> {
    /**
     * Input types only go to the server, so reading one back is rejected with an exception.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UploadImageInput =
        throw IllegalStateException("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UploadImageInput) {
        writer.name("file")
        // The Upload goes through Apollo's UploadAdapter rather than a string adapter.
        UploadAdapter.toJson(writer, customScalarAdapters, value.file)
    }
}
