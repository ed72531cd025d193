/*
 * Describes the Countries GraphQL query, which takes no variables and returns a list of countries,
 * together with the adapter that reads each country. The list under the countries key is parsed
 * element by element by CountriesQuery_ResponseAdapter.Country. A null list becomes an empty one
 * before Data is built.
 */
package app.graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import graphql.RootFieldAdapter

/**
 * The countries a user can register from, each with the key of the broker licence serving it.
 */
class CountriesQuery : Query<CountriesQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * Empty because the document declares no variables, so nothing is written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {}

    /**
     * The lambda maps a null countries list to an empty list, so Data.countries is never null. For
     * example, a reply with countries: null yields Data(emptyList()).
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("countries", CountriesQuery_ResponseAdapter.Country.obj().list(), { Data(it.orEmpty()) }, Data::countries).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val countries: List<Country>,
    ) : Query.Data

    /**
     * code and name are non-null in this type, while flag and licenseKey may be null.
     */
    data class Country(
        val code: String,
        val name: String,
        val flag: String?,
        val licenseKey: String?,
    )

    companion object {
        const val OPERATION_NAME: String = "Countries"

        val OPERATION_DOCUMENT: String = """
        query Countries {
          countries {
            code
            name
            flag
            licenseKey
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object CountriesQuery_ResponseAdapter {
    object Country : Adapter<CountriesQuery.Country> {
        /**
         * Index 0 is code, 1 is name, 2 is flag and 3 is licenseKey, and the branches in fromJson
         * follow these positions.
         */
        private val RESPONSE_NAMES = listOf("code", "name", "flag", "licenseKey")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CountriesQuery.Country {
            var _code: String? = null
            var _name: String? = null
            var _flag: String? = null
            var _licenseKey: String? = null
            // Stops at the first selectName result outside 0 to 3. Any field not seen by then
            // keeps null.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _code = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _flag = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _licenseKey = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A reply missing code or name still builds a Country, with an empty string in that
            // field instead of a failure. flag and licenseKey stay null when absent.
            return CountriesQuery.Country(_code.orEmpty(), _name.orEmpty(), _flag, _licenseKey)
        }

        /**
         * Writes all four fields in the order of RESPONSE_NAMES, including null flag and
         * licenseKey values.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CountriesQuery.Country) {
            writer.name("code")
            StringAdapter.toJson(writer, customScalarAdapters, value.code)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("flag")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.flag)
            writer.name("licenseKey")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.licenseKey)
        }
    }
}
