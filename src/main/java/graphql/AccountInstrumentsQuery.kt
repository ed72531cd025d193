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
import com.apollographql.apollo3.api.json.JsonReader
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

    override fun adapter(): Adapter<Data> = AccountInstrumentsQuery_ResponseAdapter.Data.obj()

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
    object Data : Adapter<AccountInstrumentsQuery.Data> {
        private val RESPONSE_NAMES = listOf("accountInstruments")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountInstrumentsQuery.Data {
            var _accountInstruments: List<String>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _accountInstruments = StringAdapter.list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return AccountInstrumentsQuery.Data(_accountInstruments!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountInstrumentsQuery.Data) {
            writer.name("accountInstruments")
            StringAdapter.list().toJson(writer, customScalarAdapters, value.accountInstruments)
        }
    }
}
