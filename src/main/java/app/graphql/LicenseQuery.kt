/*
 * Describes the License GraphQL query, which fetches one licence by its key, together with the
 * adapter that reads it. The key is the only variable. The license object of the reply goes
 * through LicenseQuery_ResponseAdapter.License into Data, and Data.license is null when the reply
 * has no licence.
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
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.RootFieldAdapter

/**
 * The broker licence by its key: the regulator's name and the link to its documents.
 */
class LicenseQuery(
    val licenseKey: String,
) : Query<LicenseQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("licenseKey")
        // The key is non-null and always written, matching the String! parameter in the document.
        StringAdapter.toJson(writer, customScalarAdapters, licenseKey)
    }

    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("license", LicenseQuery_ResponseAdapter.License.obj().nullable(), ::Data, Data::license).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val license: License?,
    ) : Query.Data

    /**
     * licenseKey is non-null in this type, while title and link may be null.
     */
    data class License(
        val licenseKey: String,
        val title: String?,
        val link: String?,
    )

    companion object {
        const val OPERATION_NAME: String = "License"

        val OPERATION_DOCUMENT: String = """
        query License(${'$'}licenseKey: String!) {
          license(licenseKey: ${'$'}licenseKey) {
            licenseKey
            title
            link
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object LicenseQuery_ResponseAdapter {
    object License : Adapter<LicenseQuery.License> {
        /**
         * Index 0 is licenseKey, 1 is title and 2 is link, and the when branches in fromJson
         * depend on this order.
         */
        private val RESPONSE_NAMES = listOf("licenseKey", "title", "link")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LicenseQuery.License {
            var _licenseKey: String? = null
            var _title: String? = null
            var _link: String? = null
            // Reads fields until selectName returns a number no branch handles. Unmatched fields
            // stay null.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _licenseKey = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _link = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing licenseKey becomes an empty string rather than an error, while title and
            // link stay null when absent.
            return LicenseQuery.License(_licenseKey.orEmpty(), _title, _link)
        }

        /**
         * Writes the three fields in list order, with null title and link written as well.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LicenseQuery.License) {
            writer.name("licenseKey")
            StringAdapter.toJson(writer, customScalarAdapters, value.licenseKey)
            writer.name("title")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name("link")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.link)
        }
    }
}
