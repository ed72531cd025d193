/*
 * Defines the UploadKey GraphQL mutation, which carries one UploadKeyInput, writes it as the
 * `input` variable and reads the response field aliased `payload` into Data. The companion holds
 * the operation text, its name and an id computed from that text by operationId, and id(),
 * document() and name() return them.
 */
package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import type.UploadKeyInput
import type.UploadKeyInput_InputAdapter

class UploadKeyMutation(
    val input: UploadKeyInput,
) : Mutation<UploadKeyMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        UploadKeyInput_InputAdapter.obj().toJson(writer, customScalarAdapters, input)
    }

    /**
     * The "payload" key matches the alias in OPERATION_DOCUMENT, and nullable() matches the
     * nullable Data.payload.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("payload", SuccessPayloadAdapter.obj().nullable(), ::Data, Data::payload).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val payload: SuccessPayload?,
    ) : Mutation.Data

    companion object {
        const val OPERATION_NAME: String = "UploadKey"

        val OPERATION_DOCUMENT: String = """
        mutation UploadKey(${'$'}input: UploadKeyInput!) {
          payload: uploadKey(input: ${'$'}input) {
            success
          }
        }
        """.trimIndent()

        /**
         * Companion vals initialise in declaration order, so OPERATION_DOCUMENT is already set
         * when operationId reads it, and editing the text changes this id.
         */
        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
