/*
 * Builds the Apollo mutation that calls linkSocialNetwork with a TokenInput and reads back only
 * whether it succeeded. The input is serialized as an object variable by
 * CustomScalarInputAdapter.writeTokenInput, and the aliased payload field is decoded into
 * SuccessPayload by RootFieldAdapter.
 */
package graphql

import app.graphql.adapters.CustomScalarInputAdapter
import app.graphql.api.operationId
import app.graphql.inputs.TokenInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class LinkSocialNetworkMutation(
    val input: TokenInput,
) : Mutation<LinkSocialNetworkMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * writeTokenInput writes the fields, and the surrounding begin/end calls make them the object
     * value of input.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        writer.beginObject()
        CustomScalarInputAdapter.writeTokenInput(writer, customScalarAdapters, input)
        writer.endObject()
    }

    /**
     * Reads the key payload because the document aliases linkSocialNetwork to it; a null or
     * missing payload gives Data(null).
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
        const val OPERATION_NAME: String = "LinkSocialNetwork"

        val OPERATION_DOCUMENT: String = """
        mutation LinkSocialNetwork(${'$'}input: TokenInput!) {
          payload: linkSocialNetwork(input: ${'$'}input) {
            success
          }
        }
        """.trimIndent()

        /**
         * Stays after OPERATION_DOCUMENT, whose value it reads at initialisation.
         */
        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
