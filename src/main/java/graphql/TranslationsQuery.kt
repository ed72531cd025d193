/*
 * Fetches the translations for one required language string and parses the required "translations"
 * list into Translation key and value pairs. Both strings in each pair are required. The
 * Translation adapter maps names to indices and asserts both values after reading, so one
 * incomplete entry fails the whole list.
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

/**
 * The labels (keys "mobile.*") of a language.
 */
class TranslationsQuery(
    val language: String,
) : Query<TranslationsQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * language is the only variable. Its Kotlin type is non-null and its document type is String!,
     * so it is always written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("language")
        StringAdapter.toJson(writer, customScalarAdapters, language)
    }

    /**
     * Neither the list nor its elements are nullable, and the lambda's it!! throws if the list
     * value is null.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("translations", TranslationsQuery_ResponseAdapter.Translation.obj().list(), { Data(it!!) }, Data::translations).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val translations: List<Translation>,
    ) : Query.Data

    data class Translation(
        val key: String,
        val value: String,
    )

    companion object {
        const val OPERATION_NAME: String = "Translations"

        val OPERATION_DOCUMENT: String = """
        query Translations(${'$'}language: String!) {
          translations(language: ${'$'}language) {
            key
            value
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object TranslationsQuery_ResponseAdapter {
    object Translation : Adapter<TranslationsQuery.Translation> {
        /**
         * Index 0 is key and index 1 is value, matching the when branches in fromJson.
         */
        private val RESPONSE_NAMES = listOf("key", "value")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TranslationsQuery.Translation {
            var _key: String? = null
            var _value: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _key = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // An entry missing key or value throws NullPointerException here.
            return TranslationsQuery.Translation(_key!!, _value!!)
        }

        /**
         * Both members are written in fixed order, and callers supply the enclosing object through
         * obj().
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TranslationsQuery.Translation) {
            writer.name("key")
            StringAdapter.toJson(writer, customScalarAdapters, value.key)
            writer.name("value")
            StringAdapter.toJson(writer, customScalarAdapters, value.value)
        }
    }
}
