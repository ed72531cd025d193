/*
 * Runs the UploadImage mutation with one required UploadImageInput and parses the nullable
 * "uploadImage" result into a url and a pending flag. The input object is written through
 * UploadImageInput_InputAdapter wrapped in obj(). The response adapter reads both members by index
 * with Nullable adapters and has no !! checks. A reply may therefore omit either member without
 * failing the parse.
 */
package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import type.UploadImageInput
import type.UploadImageInput_InputAdapter

class UploadImageMutation(
    val input: UploadImageInput,
) : Mutation<UploadImageMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * The document declares UploadImageInput!, and the Kotlin property is non-null, so input is
     * always written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        UploadImageInput_InputAdapter.obj().toJson(writer, customScalarAdapters, input)
    }

    /**
     * The field adapter is nullable, so a null uploadImage in the reply becomes Data(uploadImage =
     * null).
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("uploadImage", UploadImageMutation_ResponseAdapter.UploadImage.obj().nullable(), ::Data, Data::uploadImage).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val uploadImage: UploadImage?,
    ) : Mutation.Data

    /**
     * Both members are nullable, matching the Nullable adapters used for url and pending.
     */
    data class UploadImage(
        val url: String?,
        val pending: Boolean?,
    )

    companion object {
        const val OPERATION_NAME: String = "UploadImage"

        val OPERATION_DOCUMENT: String = """
        mutation UploadImage(${'$'}input: UploadImageInput!) {
          uploadImage(input: ${'$'}input) {
            url
            pending
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object UploadImageMutation_ResponseAdapter {
    object UploadImage : Adapter<UploadImageMutation.UploadImage> {
        /**
         * Index 0 is url and index 1 is pending, and these indices are the when branches in
         * fromJson.
         */
        private val RESPONSE_NAMES = listOf("url", "pending")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UploadImageMutation.UploadImage {
            var _url: String? = null
            var _pending: Boolean? = null
            // Any selectName result other than 0 or 1 ends the loop, and members may arrive in
            // either order.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _pending = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Nothing is asserted. For example, {"pending":true} matches only branch 1 and yields
            // UploadImage(null, true).
            return UploadImageMutation.UploadImage(_url, _pending)
        }

        /**
         * Both names are written even when their values are null, and callers supply the enclosing
         * object through obj().
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UploadImageMutation.UploadImage) {
            writer.name("url")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
            writer.name("pending")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.pending)
        }
    }
}
