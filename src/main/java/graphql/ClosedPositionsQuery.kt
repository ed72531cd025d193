/*
 * Fetches a page of closed positions for a history input and reads it as a Connection of Node. The
 * input object's braces are written here, and writeHistoryInput fills in its fields between them.
 * The document selects edges, each with a cursor and a node, plus pageInfo. The Node adapter is
 * handed to ConnectionAdapter, so this file defines only the node's fields. Node reads every
 * number as nullable except digits, and it requires the id and symbol strings.
 */
package graphql

import app.graphql.adapters.AuthRequestAdapter
import app.graphql.api.operationId
import app.graphql.inputs.HistoryInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class ClosedPositionsQuery(
    val input: HistoryInput,
) : Query<ClosedPositionsQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        // writeHistoryInput writes its fields between these two calls. Removing either call leaves
        // the JSON unbalanced.
        writer.beginObject()
        AuthRequestAdapter.writeHistoryInput(writer, customScalarAdapters, input)
        writer.endObject()
    }

    /**
     * ConnectionAdapter wraps the Node adapter, and obj() adds the object braces around the
     * connection. The lambda's !! throws if the closedPositions value is null.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("closedPositions", ConnectionAdapter(ClosedPositionsQuery_ResponseAdapter.Node.obj()).obj(), { Data(it!!) }, Data::closedPositions).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val closedPositions: Connection<Node>,
    ) : Query.Data

    /**
     * volume, the prices, profit, commission, swap, takeProfit and stopLoss may each be null, so
     * callers must handle a missing value. openTime and closeTime are untyped JSON values.
     */
    data class Node(
        val id: String,
        val symbol: String,
        val volume: Double?,
        val openPrice: Double?,
        val closePrice: Double?,
        val profit: Double?,
        val commission: Double?,
        val swap: Double?,
        val openTime: Any?,
        val closeTime: Any?,
        val closedBy: String?,
        val takeProfit: Double?,
        val stopLoss: Double?,
        val digits: Int,
    )

    companion object {
        const val OPERATION_NAME: String = "ClosedPositions"

        /**
         * Only the fields inside node are read by Node, and they must match its RESPONSE_NAMES.
         * Everything outside node is left to ConnectionAdapter.
         */
        val OPERATION_DOCUMENT: String = """
        query ClosedPositions(${'$'}input: HistoryInput!) {
          closedPositions(input: ${'$'}input) {
            edges {
              cursor
              node {
                id
                symbol
                volume
                openPrice
                closePrice
                profit
                commission
                swap
                openTime
                closeTime
                closedBy
                takeProfit
                stopLoss
                digits
              }
            }
            pageInfo {
              endCursor
              startCursor
              hasNextPage
              hasPreviousPage
            }
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object ClosedPositionsQuery_ResponseAdapter {
    object Node : Adapter<ClosedPositionsQuery.Node> {
        /**
         * selectName returns positions in this list, so the branch numbers 0 to 13 below follow
         * it. For example, closeTime is index 9 and digits is index 13.
         */
        private val RESPONSE_NAMES = listOf("id", "symbol", "volume", "openPrice", "closePrice", "profit", "commission", "swap", "openTime", "closeTime", "closedBy", "takeProfit", "stopLoss", "digits")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClosedPositionsQuery.Node {
            var _id: String? = null
            var _symbol: String? = null
            var _volume: Double? = null
            var _openPrice: Double? = null
            var _closePrice: Double? = null
            var _profit: Double? = null
            var _commission: Double? = null
            var _swap: Double? = null
            var _openTime: Any? = null
            var _closeTime: Any? = null
            var _closedBy: String? = null
            var _takeProfit: Double? = null
            var _stopLoss: Double? = null
            var _digits: Int? = null
            // Fields may arrive in any order, unknown names are skipped, and -1 ends the loop. A
            // JSON null for volume gives null. A null for id, symbol or digits is rejected by
            // their non-nullable adapters.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _symbol = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _volume = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _openPrice = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    4 -> _closePrice = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    5 -> _profit = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    6 -> _commission = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    7 -> _swap = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    // openTime and closeTime keep the raw JSON value, whether a string, a number
                    // or another shape, because no time type is applied to them.
                    8 -> _openTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                    9 -> _closeTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                    10 -> _closedBy = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    11 -> _takeProfit = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    12 -> _stopLoss = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    // digits is the only required number in the node.
                    13 -> _digits = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // If id, symbol or digits is still unset because the field was absent, its !! throws a
            // NullPointerException. Every other field may stay null.
            return ClosedPositionsQuery.Node(_id!!, _symbol!!, _volume, _openPrice, _closePrice, _profit, _commission, _swap, _openTime, _closeTime, _closedBy, _takeProfit, _stopLoss, _digits!!)
        }

        /**
         * Writes all fourteen fields in RESPONSE_NAMES order, nulls included, without braces. The
         * obj() wrapper adds the braces.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClosedPositionsQuery.Node) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("symbol")
            StringAdapter.toJson(writer, customScalarAdapters, value.symbol)
            writer.name("volume")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.volume)
            writer.name("openPrice")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.openPrice)
            writer.name("closePrice")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.closePrice)
            writer.name("profit")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.profit)
            writer.name("commission")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.commission)
            writer.name("swap")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.swap)
            writer.name("openTime")
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.openTime)
            writer.name("closeTime")
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.closeTime)
            writer.name("closedBy")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.closedBy)
            writer.name("takeProfit")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.takeProfit)
            writer.name("stopLoss")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.stopLoss)
            writer.name("digits")
            IntAdapter.toJson(writer, customScalarAdapters, value.digits)
        }
    }
}
