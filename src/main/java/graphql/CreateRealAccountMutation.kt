/*
 * Builds the Apollo mutation that sends an AccountInput and decodes the createRealAccount result
 * through the shared account fragment. serializeVariables writes the input as a JSON object,
 * adapter() passes the single root field to RootFieldAdapter, and the companion object supplies
 * the name, the document with the fragment definition appended, and an id derived from that
 * document.
 */
package graphql

import app.graphql.adapters.AccountCreateInputAdapter
import app.graphql.api.operationId
import app.graphql.inputs.AccountInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.fragment.AccountFragment
import graphql.fragment.AccountFragmentField
import graphql.fragment.AccountFragmentImpl_ResponseAdapter

class CreateRealAccountMutation(
    val input: AccountInput,
) : Mutation<CreateRealAccountMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * Wraps what writeAccountInput writes in beginObject/endObject, so the variable goes out as an
     * object under the key input.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        writer.beginObject()
        AccountCreateInputAdapter.writeAccountInput(writer, customScalarAdapters, input)
        writer.endObject()
    }

    /**
     * The field adapter is nullable, so a JSON null for createRealAccount gives Data(null) instead
     * of failing, and ::Data also accepts the null that RootFieldAdapter passes when the field is
     * absent.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("createRealAccount", AccountFragmentImpl_ResponseAdapter.Field.obj().nullable(), ::Data, Data::createRealAccount).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val createRealAccount: AccountFragmentField?,
    ) : Mutation.Data

    companion object {
        const val OPERATION_NAME: String = "CreateRealAccount"

        val OPERATION_DOCUMENT: String = """
        mutation CreateRealAccount(${'$'}input: AccountInput!) {
          createRealAccount(input: ${'$'}input) {
            ...AccountFragment
          }
        }
        """.trimIndent() + "\n\n" + AccountFragment.FRAGMENT_DEFINITION

        /**
         * Must stay below OPERATION_DOCUMENT: companion properties initialise in order, and moving
         * it up would hand operationId an uninitialised document.
         */
        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
