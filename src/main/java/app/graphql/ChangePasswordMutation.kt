/*
 * Describes one GraphQL mutation that submits a password recovery request and reads back a success
 * flag. The request object is written as the input variable through AccountInputAdapter. The
 * server reply is parsed into Data by CreateUserPasswordRecoveryMutationAdapter. id, document and
 * name return the companion constants.
 */
package app.graphql

import app.graphql.adapters.AccountInputAdapter
import app.graphql.adapters2.CreateUserPasswordRecoveryMutationAdapter
import app.graphql.api.operationId
import app.graphql.types.PasswordRecoveryRequest
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Changes a password with the confirmation code (pincode) of the request.
 */
class ChangePasswordMutation(
    val request: PasswordRecoveryRequest,
) : Mutation<ChangePasswordMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        // The whole request object goes under the single input key, which the document declares as
        // PasswordRecoveryInput!.
        AccountInputAdapter.obj().toJson(writer, customScalarAdapters, request)
    }

    override fun adapter(): Adapter<Data> = CreateUserPasswordRecoveryMutationAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val createUserPasswordRecovery: CreateUserPasswordRecovery?,
    ) : Mutation.Data {
        // payload is only a second name for createUserPasswordRecovery and reads the same value.
        // It is null when the reply has no such object.
        val payload: CreateUserPasswordRecovery? get() = createUserPasswordRecovery
    }

    data class CreateUserPasswordRecovery(
        val success: Boolean?,
    )

    companion object {
        const val OPERATION_NAME: String = "ChangePassword"

        val OPERATION_DOCUMENT: String = """
        mutation ChangePassword(${'$'}input: PasswordRecoveryInput!) {
          createUserPasswordRecovery(input: ${'$'}input) {
            success
          }
        }
        """.trimIndent()

        /**
         * Derived from OPERATION_DOCUMENT during companion initialization, which runs in
         * declaration order. The document must therefore stay declared above this line, or it
         * would still be unset here.
         */
        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
