/*
 * Describes the CheckPinCode GraphQL mutation. The two non-null strings code and secret are
 * written as variables. The checkPinCode result, aliased as payload, is read into Data through
 * RootFieldAdapter with SuccessPayloadAdapter. id, document and name return the companion
 * constants.
 */
package app.graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.RootFieldAdapter
import graphql.SuccessPayload
import graphql.SuccessPayloadAdapter

/**
 * Checks a PIN code (code) against the offline hash (secret).
 */
class CheckPinCodeMutation(
    val code: String,
    val secret: String,
) : Mutation<CheckPinCodeMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * Both variables are always written, code first and then secret, matching the two String!
     * parameters of the document.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("code")
        StringAdapter.toJson(writer, customScalarAdapters, code)
        writer.name("secret")
        StringAdapter.toJson(writer, customScalarAdapters, secret)
    }

    /**
     * The response key given to RootFieldAdapter is the alias payload rather than checkPinCode, so
     * this string and the alias in the document have to stay the same.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("payload", SuccessPayloadAdapter.obj().nullable(), ::Data, Data::payload).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    /**
     * payload is null when the reply holds no payload object, because the field adapter is wrapped
     * in nullable().
     */
    data class Data(
        val payload: SuccessPayload?,
    ) : Mutation.Data

    companion object {
        const val OPERATION_NAME: String = "CheckPinCode"

        val OPERATION_DOCUMENT: String = """
        mutation CheckPinCode(${'$'}code: String!, ${'$'}secret: String!) {
          payload: checkPinCode(code: ${'$'}code, secret: ${'$'}secret) {
            success
          }
        }
        """.trimIndent()

        /**
         * Computed from the document during companion initialization, so it relies on
         * OPERATION_DOCUMENT being declared above it.
         */
        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
