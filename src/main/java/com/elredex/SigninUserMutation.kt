/*
 * Defines the GraphQL mutation that signs a user in from an input object and returns the tokens
 * and user fields. The mutation text is followed by the UserFragment definition it spreads. Being
 * abstract, the class leaves serializeVariables for $input to a subclass. Responses come back
 * under the payload alias and pass through RootFieldAdapter and AuthPayloadAdapter into Data.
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
import graphql.fragment.UserFragment

/**
 * Sign-in with e-mail and password. The variables come from [app.graphql.inputs.SignInMutation].
 */
abstract class SigninUserMutation : Mutation<SigninUserMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * The name given here must equal the payload alias in OPERATION_DOCUMENT, or no field in the
     * response will match.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("payload", AuthPayloadAdapter.obj().nullable(), ::Data, Data::payload).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val payload: AuthPayload?,
    ) : Mutation.Data

    companion object {
        const val OPERATION_NAME: String = "SigninUser"

        /**
         * ${'$'} yields a literal dollar sign; the appended fragment definition gives
         * ...UserFragment its meaning.
         */
        val OPERATION_DOCUMENT: String = """
        mutation SigninUser(${'$'}input: SigninUserInput!) {
          payload: signinUser(input: ${'$'}input) {
            accessToken
            refreshToken
            user {
              ...UserFragment
            }
          }
        }
        """.trimIndent() + "\n\n" + UserFragment.FRAGMENT_DEFINITION

        /**
         * Companion properties initialize in order, so keep this after OPERATION_DOCUMENT.
         */
        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
