/*
 * Fetches the trade token of one account by a required account id and parses the nullable
 * "tradeToken" field into TradeToken. TradeToken has nine members, all of them nullable. Its
 * response adapter reads the members in any order by index and never asserts presence, so a reply
 * that omits fields still yields an object with nulls in those slots. toJson writes the same nine
 * members back in the order of RESPONSE_NAMES.
 */
package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * The token and host of the trading stream of an account.
 */
class TradeTokenQuery(
    val accountId: String,
) : Query<TradeTokenQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * accountId is non-null in Kotlin and String! in the document, so it is always written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("accountId")
        StringAdapter.toJson(writer, customScalarAdapters, accountId)
    }

    /**
     * A null tradeToken in the reply becomes Data(tradeToken = null). Callers must therefore
     * handle both a null Data field and null members inside it.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("tradeToken", TradeTokenQuery_ResponseAdapter.TradeToken.obj().nullable(), ::Data, Data::tradeToken).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val tradeToken: TradeToken?,
    ) : Query.Data

    /**
     * Every member is nullable, matching the adapter, which uses Nullable adapters throughout and
     * has no !! checks.
     */
    data class TradeToken(
        val token: String?,
        val refreshToken: String?,
        val login: String?,
        val server: String?,
        val platform: String?,
        val url: String?,
        val expiresAt: String?,
        val accountType: String?,
        val isDemo: Boolean?,
    )

    companion object {
        const val OPERATION_NAME: String = "TradeToken"

        val OPERATION_DOCUMENT: String = """
        query TradeToken(${'$'}accountId: String!) {
          tradeToken(accountId: ${'$'}accountId) {
            token
            refreshToken
            login
            server
            platform
            url
            expiresAt
            accountType
            isDemo
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object TradeTokenQuery_ResponseAdapter {
    object TradeToken : Adapter<TradeTokenQuery.TradeToken> {
        /**
         * Each name's index is the branch number in fromJson: 0 is token and so on up to 8 for
         * isDemo. Adding or reordering a name means renumbering the when branches to match.
         */
        private val RESPONSE_NAMES = listOf("token", "refreshToken", "login", "server", "platform", "url", "expiresAt", "accountType", "isDemo")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TradeTokenQuery.TradeToken {
            var _token: String? = null
            var _refreshToken: String? = null
            var _login: String? = null
            var _server: String? = null
            var _platform: String? = null
            var _url: String? = null
            var _expiresAt: String? = null
            var _accountType: String? = null
            var _isDemo: Boolean? = null
            // Unknown or absent members simply leave their locals null. Any selectName result
            // outside 0..8 ends the loop.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _refreshToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _login = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _server = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> _platform = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    6 -> _expiresAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    7 -> _accountType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    8 -> _isDemo = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // No member is required. For example, {"token":"a","isDemo":true} is read through
            // branches 0 and 8 only and yields TradeToken("a", null, null, null, null, null, null,
            // null, true).
            return TradeTokenQuery.TradeToken(_token, _refreshToken, _login, _server, _platform, _url, _expiresAt, _accountType, _isDemo)
        }

        /**
         * All nine names are written, including those whose values are null, in the same order as
         * RESPONSE_NAMES.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TradeTokenQuery.TradeToken) {
            writer.name("token")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
            writer.name("refreshToken")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
            writer.name("login")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.login)
            writer.name("server")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.server)
            writer.name("platform")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform)
            writer.name("url")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
            writer.name("expiresAt")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.expiresAt)
            writer.name("accountType")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.accountType)
            writer.name("isDemo")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isDemo)
        }
    }
}
