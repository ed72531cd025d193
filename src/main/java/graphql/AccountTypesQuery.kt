package graphql

import app.graphql.adapters.AccountInputAdapter
import app.graphql.api.operationId
import app.graphql.inputs.AccountListInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

class AccountTypesQuery(
    val input: AccountListInput = AccountListInput(),
) : Query<AccountTypesQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        writer.beginObject()
        AccountInputAdapter.writeAccountListInput(writer, customScalarAdapters, input)
        writer.endObject()
    }

    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("accountTypes", AccountTypesQuery_ResponseAdapter.AccountType.obj().list(), { Data(it!!) }, Data::accountTypes).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val accountTypes: List<AccountType>,
    ) : Query.Data

    data class AccountType(
        val groupId: String,
        val name: String,
        val platform: String,
        val currencies: List<String>,
        val leverages: List<String>,
        val isDemo: Boolean,
    )

    companion object {
        const val OPERATION_NAME: String = "AccountTypes"

        val OPERATION_DOCUMENT: String = """
        query AccountTypes(${'$'}input: AccountListInput) {
          accountTypes(input: ${'$'}input) {
            groupId
            name
            platform
            currencies
            leverages
            isDemo
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object AccountTypesQuery_ResponseAdapter {
    object AccountType : Adapter<AccountTypesQuery.AccountType> {
        private val RESPONSE_NAMES = listOf("groupId", "name", "platform", "currencies", "leverages", "isDemo")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountTypesQuery.AccountType {
            var _groupId: String? = null
            var _name: String? = null
            var _platform: String? = null
            var _currencies: List<String>? = null
            var _leverages: List<String>? = null
            var _isDemo: Boolean? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _groupId = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _platform = StringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _currencies = StringAdapter.list().fromJson(reader, customScalarAdapters)
                    4 -> _leverages = StringAdapter.list().fromJson(reader, customScalarAdapters)
                    5 -> _isDemo = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return AccountTypesQuery.AccountType(_groupId!!, _name!!, _platform!!, _currencies!!, _leverages!!, _isDemo!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountTypesQuery.AccountType) {
            writer.name("groupId")
            StringAdapter.toJson(writer, customScalarAdapters, value.groupId)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("platform")
            StringAdapter.toJson(writer, customScalarAdapters, value.platform)
            writer.name("currencies")
            StringAdapter.list().toJson(writer, customScalarAdapters, value.currencies)
            writer.name("leverages")
            StringAdapter.list().toJson(writer, customScalarAdapters, value.leverages)
            writer.name("isDemo")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isDemo)
        }
    }
}
