/*
 * Runs the SetActiveAccount mutation for one required account id and reads the result through the
 * AccountFragment response adapter into Data. Data's only field is null when the server returns
 * null. The class supplies the variables, document, name and id. Its companion builds the document
 * text before the id, because the id is computed from that text.
 */
package graphql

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
import graphql.fragment.AccountFragment
import graphql.fragment.AccountFragmentField
import graphql.fragment.AccountFragmentImpl_ResponseAdapter

class SetActiveAccountMutation(
    val accountId: String,
) : Mutation<SetActiveAccountMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("accountId")
        StringAdapter.toJson(writer, customScalarAdapters, accountId)
    }

    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("setActiveAccount", AccountFragmentImpl_ResponseAdapter.Field.obj().nullable(), ::Data, Data::setActiveAccount).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val setActiveAccount: AccountFragmentField?,
    ) : Mutation.Data

    companion object {
        const val OPERATION_NAME: String = "SetActiveAccount"

        /**
         * The AccountFragment definition is appended because the selection spreads
         * ...AccountFragment, and a GraphQL document must contain every fragment it spreads.
         */
        val OPERATION_DOCUMENT: String = """
        mutation SetActiveAccount(${'$'}accountId: String!) {
          setActiveAccount(accountId: ${'$'}accountId) {
            ...AccountFragment
          }
        }
        """.trimIndent() + "\n\n" + AccountFragment.FRAGMENT_DEFINITION

        /**
         * This must stay below OPERATION_DOCUMENT because companion initializers run top to
         * bottom. Moved above it, operationId would be handed a document that is not yet
         * initialized.
         */
        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
