/*
 * Describes the InactivatePinOrBiometric GraphQL mutation for one authorization type on one
 * device. The type and the device id are written as the two variables. The success result, aliased
 * as payload, is read into Data through RootFieldAdapter with SuccessPayloadAdapter. id, document
 * and name return the companion constants.
 */
package app.graphql

import app.graphql.api.operationId
import app.network.request.AuthorizationType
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
 * Both constructor values are required by the document, which types them AuthorizationType! and
 * String!.
 */
class InactivatePinOrBiometricMutation(
    val authorizationType: AuthorizationType,
    val deviceId: String,
) : Mutation<InactivatePinOrBiometricMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("authorizationType")
        // The enum is written as its rawValue string directly rather than through an adapter, so
        // the text of rawValue is exactly what the server receives.
        writer.value(authorizationType.rawValue)
        writer.name("deviceId")
        StringAdapter.toJson(writer, customScalarAdapters, deviceId)
    }

    /**
     * The response key is the alias payload from the document, so both must change together.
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
        const val OPERATION_NAME: String = "InactivatePinOrBiometric"

        val OPERATION_DOCUMENT: String = """
        mutation InactivatePinOrBiometric(${'$'}authorizationType: AuthorizationType!, ${'$'}deviceId: String!) {
          payload: inactivatePinOrBiometric(authorizationType: ${'$'}authorizationType, deviceId: ${'$'}deviceId) {
            success
          }
        }
        """.trimIndent()

        /**
         * Initialized after OPERATION_DOCUMENT in declaration order, which the call depends on.
         */
        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
