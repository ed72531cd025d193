/*
 * Builds the Spa query from a required endpoint and an optional account id, and parses the reply
 * into a nullable Spa holding a url and a list of cookies. serializeVariables writes the
 * variables, and adapter() routes the "spa" field through SpaQuery_ResponseAdapter.Spa. That
 * adapter delegates each array element to the Cookie adapter. Every member of Spa and Cookie is
 * required, so a reply missing any of them fails the parse instead of producing a partial object.
 */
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
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * The back-office page of an endpoint and its sign-on cookies.
 */
class SpaQuery(
    val endpoint: String,
    val accountId: Optional<String?> = Optional.Absent,
) : Query<SpaQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("endpoint")
        StringAdapter.toJson(writer, customScalarAdapters, endpoint)
        // Absent leaves accountId out of the variables object, while Present(null) writes an
        // explicit null. For example, SpaQuery("x") writes only "endpoint", and SpaQuery("x",
        // Optional.Present(null)) also writes "accountId": null.
        if (accountId is Optional.Present) {
            writer.name("accountId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, accountId)
        }
    }

    /**
     * The field adapter is nullable, so a null spa in the reply becomes Data(spa = null) rather
     * than an error.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("spa", SpaQuery_ResponseAdapter.Spa.obj().nullable(), ::Data, Data::spa).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val spa: Spa?,
    ) : Query.Data

    data class Spa(
        val url: String,
        val cookies: List<Cookie>,
    )

    data class Cookie(
        val name: String,
        val value: String,
    )

    companion object {
        const val OPERATION_NAME: String = "Spa"

        val OPERATION_DOCUMENT: String = """
        query Spa(${'$'}endpoint: String!, ${'$'}accountId: String) {
          spa(endpoint: ${'$'}endpoint, accountId: ${'$'}accountId) {
            url
            cookies {
              name
              value
            }
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object SpaQuery_ResponseAdapter {
    object Spa : Adapter<SpaQuery.Spa> {
        /**
         * The position of each name is the index that selectName returns, so 0 is url and 1 is
         * cookies. Reordering this list requires reordering the when branches.
         */
        private val RESPONSE_NAMES = listOf("url", "cookies")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SpaQuery.Spa {
            var _url: String? = null
            var _cookies: List<SpaQuery.Cookie>? = null
            // Members are read in whatever order the reply uses. Any selectName result other than
            // 0 or 1 ends the loop.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
                    // Each cookie is a JSON object inside an array, so the Cookie adapter is
                    // wrapped with obj() and then list().
                    1 -> _cookies = SpaQuery_ResponseAdapter.Cookie.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // If url or cookies never appeared, its local stays null and !! throws
            // NullPointerException.
            return SpaQuery.Spa(_url!!, _cookies!!)
        }

        /**
         * Only the members are written, in fixed order. Callers supply the enclosing object by
         * wrapping this adapter with obj().
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SpaQuery.Spa) {
            writer.name("url")
            StringAdapter.toJson(writer, customScalarAdapters, value.url)
            writer.name("cookies")
            SpaQuery_ResponseAdapter.Cookie.obj().list().toJson(writer, customScalarAdapters, value.cookies)
        }
    }

    object Cookie : Adapter<SpaQuery.Cookie> {
        private val RESPONSE_NAMES = listOf("name", "value")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SpaQuery.Cookie {
            var _name: String? = null
            var _value: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A cookie missing name or value throws here, and the exception propagates out of the
            // surrounding cookies list parse.
            return SpaQuery.Cookie(_name!!, _value!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SpaQuery.Cookie) {
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("value")
            StringAdapter.toJson(writer, customScalarAdapters, value.value)
        }
    }
}
