/*
 * Builds the Apollo query that looks up a user by nick and decodes the userByNick result through
 * the shared user fragment. The nick goes out as a plain string variable, and the response's one
 * root field is read by RootFieldAdapter with the fragment's field adapter made nullable, so a
 * null answer yields Data(null).
 */
package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.fragment.UserFragment
import graphql.fragment.UserFragmentField
import graphql.fragment.UserFragmentImpl_ResponseAdapter

class GetUserByNickQuery(
    val nick: String,
) : Query<GetUserByNickQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * A scalar variable needs no object wrapper, so the string is written directly after its name.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("nick")
        StringAdapter.toJson(writer, customScalarAdapters, nick)
    }

    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("userByNick", UserFragmentImpl_ResponseAdapter.Field.obj().nullable(), ::Data, Data::userByNick).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val userByNick: UserFragmentField?,
    ) : Query.Data

    companion object {
        const val OPERATION_NAME: String = "GetUserByNick"

        /**
         * The ...UserFragment spread needs the fragment's definition in the same document, hence
         * the appended FRAGMENT_DEFINITION after a blank line.
         */
        val OPERATION_DOCUMENT: String = """
        query GetUserByNick(${'$'}nick: String!) {
          userByNick(nick: ${'$'}nick) {
            ...UserFragment
          }
        }
        """.trimIndent() + "\n\n" + UserFragment.FRAGMENT_DEFINITION

        /**
         * Initialised after the document it is derived from; swapping the two would pass
         * operationId an uninitialised value.
         */
        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
