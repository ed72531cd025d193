/*
 * Fetches one account that matches a filter and reads it back in the shape of the shared account
 * fragment. The companion supplies the document text, the operation id and the name.
 * serializeVariables writes the single required filter, and adapter() reads the account root field
 * into Data. A JSON null there becomes a null account instead of an error.
 */
package graphql

import app.graphql.adapters.AccountFilterInputAdapter
import app.graphql.api.operationId
import app.graphql.types.AccountFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.fragment.AccountFragment
import graphql.fragment.AccountFragmentField
import graphql.fragment.AccountFragmentImpl_ResponseAdapter

class AccountQuery(
    val filter: AccountFilter,
) : Query<AccountQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("filter")
        // obj() wraps the input adapter so that the filter's fields are written inside their own
        // JSON object braces.
        AccountFilterInputAdapter.obj().toJson(writer, customScalarAdapters, filter)
    }

    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("account", AccountFragmentImpl_ResponseAdapter.Field.obj().nullable(), ::Data, Data::account).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val account: AccountFragmentField?,
    ) : Query.Data

    companion object {
        const val OPERATION_NAME: String = "Account"

        /**
         * The fragment definition is appended after a blank line because the query only spreads
         * ...AccountFragment, and GraphQL needs every spread fragment to be defined in the same
         * document.
         */
        val OPERATION_DOCUMENT: String = """
        query Account(${'$'}filter: AccountFilter!) {
          account(filter: ${'$'}filter) {
            ...AccountFragment
          }
        }
        """.trimIndent() + "\n\n" + AccountFragment.FRAGMENT_DEFINITION

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
