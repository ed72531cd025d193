/*
 * Describes the MobileConfig GraphQL query, which asks for the app config of a platform in a
 * language, together with the adapter that reads its six fields. platform is sent only when
 * present, while language is always sent. The mobileConfig object of the reply goes through
 * ConfigRequest_ResponseAdapter.MobileConfig into Data, and the same adapter can write that object
 * back as JSON.
 */
package app.graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import graphql.RootFieldAdapter

/**
 * The app config of a platform in a language.
 */
class ConfigRequest(
    val platform: Optional<String?> = Optional.Absent,
    val language: String?,
) : Query<ConfigRequest.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Optional.Absent leaves platform out of the variables entirely, while
        // Optional.Present(null) writes an explicit null. For example, ConfigRequest(language =
        // "en") writes only the language key.
        if (platform is Optional.Present) {
            writer.name("platform")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, platform)
        }
        // language is written even when it is null, so the key is always present in the variables.
        writer.name("language")
        NullableStringAdapter.toJson(writer, customScalarAdapters, language)
    }

    /**
     * The reply's mobileConfig may be null through nullable(), which gives Data(mobileConfig =
     * null) instead of an error.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("mobileConfig", ConfigRequest_ResponseAdapter.MobileConfig.obj().nullable(), ::Data, Data::mobileConfig).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val mobileConfig: MobileConfig?,
    ) : Query.Data

    /**
     * Every field is nullable, so a reply that omits any of them still builds a MobileConfig with
     * null in that field.
     */
    data class MobileConfig(
        val minVersion: String?,
        val supportEmail: String?,
        val liveChatLicence: String?,
        val tradeDetailHost: String?,
        val spaUrl: String?,
        val needShowRaF: Boolean?,
    )

    companion object {
        const val OPERATION_NAME: String = "MobileConfig"

        val OPERATION_DOCUMENT: String = """
        query MobileConfig(${'$'}platform: String, ${'$'}language: String) {
          mobileConfig(platform: ${'$'}platform, language: ${'$'}language) {
            minVersion
            supportEmail
            liveChatLicence
            tradeDetailHost
            spaUrl
            needShowRaF
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object ConfigRequest_ResponseAdapter {
    object MobileConfig : Adapter<ConfigRequest.MobileConfig> {
        /**
         * The position of each name here is the number selectName returns and the when branches
         * below match. Reordering this list without renumbering the branches would put values into
         * the wrong fields.
         */
        private val RESPONSE_NAMES = listOf("minVersion", "supportEmail", "liveChatLicence", "tradeDetailHost", "spaUrl", "needShowRaF")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigRequest.MobileConfig {
            var _minVersion: String? = null
            var _supportEmail: String? = null
            var _liveChatLicence: String? = null
            var _tradeDetailHost: String? = null
            var _spaUrl: String? = null
            var _needShowRaF: Boolean? = null
            // Reads one field after another until selectName returns a number that no branch
            // handles, then leaves the loop. Fields that were never matched keep their initial
            // null.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _minVersion = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _supportEmail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _liveChatLicence = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _tradeDetailHost = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> _spaUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // needShowRaF is the only Boolean field, so it alone uses
                    // NullableBooleanAdapter.
                    5 -> _needShowRaF = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return ConfigRequest.MobileConfig(_minVersion, _supportEmail, _liveChatLicence, _tradeDetailHost, _spaUrl, _needShowRaF)
        }

        /**
         * Writes all six fields in the same order as RESPONSE_NAMES, with null values written as
         * well rather than skipped.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConfigRequest.MobileConfig) {
            writer.name("minVersion")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.minVersion)
            writer.name("supportEmail")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.supportEmail)
            writer.name("liveChatLicence")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.liveChatLicence)
            writer.name("tradeDetailHost")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.tradeDetailHost)
            writer.name("spaUrl")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.spaUrl)
            writer.name("needShowRaF")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.needShowRaF)
        }
    }
}
