package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * The symbols an account trades; without an account, the active one's.
 */
class AccountInstrumentsQuery(
    val accountId: Optional<String?> = Optional.Absent,
) : Query<AccountInstrumentsQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        if (accountId is Optional.Present) {
            writer.name("accountId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, accountId)
        }
    }

    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("accountInstruments", StringAdapter.list(), { Data(it!!) }, Data::accountInstruments).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val accountInstruments: List<String>,
    ) : Query.Data

    companion object {
        const val OPERATION_NAME: String = "AccountInstruments"

        val OPERATION_DOCUMENT: String = """
        query AccountInstruments(${'$'}accountId: String) {
          accountInstruments: accountInstruments(accountId: ${'$'}accountId)
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object AccountInstrumentsQuery_ResponseAdapter {
}
