/*
 * Fetches the live and demo account lists in one request, each account shaped by the shared
 * account fragment. The document declares no variables. The two root fields are read by a
 * hand-written Data adapter rather than a single-field wrapper, because Data holds two lists.
 */
package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.fragment.AccountFragment
import graphql.fragment.AccountFragmentField
import graphql.fragment.AccountFragmentImpl_ResponseAdapter

class AccountsQuery : Query<AccountsQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * Left empty because the document declares no variables, so nothing is written for them.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<Data> = AccountsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    /**
     * Both lists may be null and each entry may be null, matching the nullable().list().nullable()
     * adapters. Nothing in this file throws on missing data.
     */
    data class Data(
        val liveAccounts: List<AccountFragmentField?>?,
        val demoAccounts: List<AccountFragmentField?>?,
    ) : Query.Data

    companion object {
        const val OPERATION_NAME: String = "Accounts"

        val OPERATION_DOCUMENT: String = """
        query Accounts {
          liveAccounts {
            ...AccountFragment
          }
          demoAccounts {
            ...AccountFragment
          }
        }
        """.trimIndent() + "\n\n" + AccountFragment.FRAGMENT_DEFINITION

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object AccountsQuery_ResponseAdapter {
    object Data : Adapter<AccountsQuery.Data> {
        private val RESPONSE_NAMES = listOf("liveAccounts", "demoAccounts")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountsQuery.Data {
            var _liveAccounts: List<AccountFragmentField?>? = null
            var _demoAccounts: List<AccountFragmentField?>? = null
            // Fields are read in any order and unknown ones are skipped. The loop stops when
            // selectName returns -1. A field absent from the response leaves its list null instead
            // of failing.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // From the inside out, obj() reads one account object and nullable() allows a
                    // null entry. list() reads the array, and the outer nullable() allows the
                    // whole field to be null. For [{...}, null] the result is a two-item list
                    // whose second item is null.
                    0 -> _liveAccounts = AccountFragmentImpl_ResponseAdapter.Field.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    1 -> _demoAccounts = AccountFragmentImpl_ResponseAdapter.Field.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return AccountsQuery.Data(_liveAccounts, _demoAccounts)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountsQuery.Data) {
            writer.name("liveAccounts")
            AccountFragmentImpl_ResponseAdapter.Field.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.liveAccounts)
            writer.name("demoAccounts")
            AccountFragmentImpl_ResponseAdapter.Field.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.demoAccounts)
        }
    }
}
