/*
 * Builds a variable-free Apollo query that lists languages, each with a code and a name.
 * RootFieldAdapter reads the languages array through list() over
 * LanguagesQuery_ResponseAdapter.Language, and the nested Language type and its adapter sit in
 * this file next to the query.
 */
package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

class LanguagesQuery : Query<LanguagesQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * No variables to write.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    /**
     * list() reads a JSON array, wrapping each element in obj(); an empty array gives an empty
     * list, while a missing languages field makes it!! throw.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("languages", LanguagesQuery_ResponseAdapter.Language.obj().list(), { Data(it!!) }, Data::languages).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val languages: List<Language>,
    ) : Query.Data

    /**
     * Both fields are non-null, matching the StringAdapter reads and !! checks in the adapter
     * below.
     */
    data class Language(
        val code: String,
        val name: String,
    )

    companion object {
        const val OPERATION_NAME: String = "Languages"

        val OPERATION_DOCUMENT: String = """
        query Languages {
          languages {
            code
            name
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object LanguagesQuery_ResponseAdapter {
    object Language : Adapter<LanguagesQuery.Language> {
        /**
         * Index positions here match the when branches in fromJson.
         */
        private val RESPONSE_NAMES = listOf("code", "name")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LanguagesQuery.Language {
            var _code: String? = null
            var _name: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _code = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // An element lacking code or name throws here instead of producing a partial Language.
            return LanguagesQuery.Language(_code!!, _name!!)
        }

        /**
         * Writes the two pairs without braces; obj() in adapter() wraps each element.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LanguagesQuery.Language) {
            writer.name("code")
            StringAdapter.toJson(writer, customScalarAdapters, value.code)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
        }
    }
}
