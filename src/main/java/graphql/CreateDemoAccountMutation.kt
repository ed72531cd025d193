/*
 * Creates a demo account from an AccountCreateInput and reads the new account back through the
 * shared account fragment. The input object's braces are opened and closed here, and
 * writeAccountCreateInput writes its fields inside them. A null createDemoAccount result gives a
 * Data with a null account instead of an error.
 */
package graphql

import app.graphql.adapters.AccountInputAdapter
import app.graphql.api.operationId
import app.graphql.inputs.AccountCreateInput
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

class CreateDemoAccountMutation(
    val input: AccountCreateInput,
) : Mutation<CreateDemoAccountMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        // These braces pair with the field-only writing in writeAccountCreateInput. The document
        // declares the input as required, so it is always sent.
        writer.beginObject()
        AccountInputAdapter.writeAccountCreateInput(writer, customScalarAdapters, input)
        writer.endObject()
    }

    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("createDemoAccount", AccountFragmentImpl_ResponseAdapter.Field.obj().nullable(), ::Data, Data::createDemoAccount).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val createDemoAccount: AccountFragmentField?,
    ) : Mutation.Data

    companion object {
        const val OPERATION_NAME: String = "CreateDemoAccount"

        val OPERATION_DOCUMENT: String = """
        mutation CreateDemoAccount(${'$'}input: AccountCreateInput!) {
          createDemoAccount(input: ${'$'}input) {
            ...AccountFragment
          }
        }
        """.trimIndent() + "\n\n" + AccountFragment.FRAGMENT_DEFINITION

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
