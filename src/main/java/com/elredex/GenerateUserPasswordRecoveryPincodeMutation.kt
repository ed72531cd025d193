/*
 * Defines the GraphQL mutation that requests a password-recovery code for an input object. It
 * reads back whether the code was sent, where it was sent and the seconds remaining. The class is
 * abstract and does not write $input, so a subclass has to provide serializeVariables. In the
 * document the response field is aliased to payload, and the adapter reads that field through
 * SentCodePayloadAdapter into Data.
 */
package com.elredex

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.RootFieldAdapter
import graphql.SentCodePayload
import graphql.SentCodePayloadAdapter

/**
 * Sends a confirmation code for a password change. The variables come from
 * [app.graphql.GeneratePasswordRecoveryMutation].
 */
abstract class GenerateUserPasswordRecoveryPincodeMutation : Mutation<GenerateUserPasswordRecoveryPincodeMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * The field name "payload" here must equal the alias in OPERATION_DOCUMENT, because the
     * response JSON is keyed by the alias.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("payload", SentCodePayloadAdapter.obj().nullable(), ::Data, Data::payload).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val payload: SentCodePayload?,
    ) : Mutation.Data

    companion object {
        const val OPERATION_NAME: String = "GenerateUserPasswordRecoveryPincode"

        /**
         * The alias makes the response field payload instead of
         * generateUserPasswordRecoveryPincode, and each ${'$'} yields a literal dollar sign.
         */
        val OPERATION_DOCUMENT: String = """
        mutation GenerateUserPasswordRecoveryPincode(${'$'}input: PasswordRecoveryInput!) {
          payload: generateUserPasswordRecoveryPincode(input: ${'$'}input) {
            success
            sendTo
            remainingSeconds
          }
        }
        """.trimIndent()

        /**
         * Computed from the document, so this line has to stay below OPERATION_DOCUMENT in the
         * companion.
         */
        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
