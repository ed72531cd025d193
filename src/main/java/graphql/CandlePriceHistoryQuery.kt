/*
 * Requests candle price entries, optionally limited to a list of symbols, and reads them into a
 * list of CandlePrice. The symbols variable is an Optional, and when it is Absent the key is left
 * out of the variables entirely. CandlePriceHistoryQuery_ResponseAdapter.CandlePrice reads each
 * entry, and only symbol is required in it.
 */
package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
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
 * The previous daily close of each symbol (the base of the daily change).
 */
class CandlePriceHistoryQuery(
    val symbols: Optional<List<String>?> = Optional.Absent,
) : Query<CandlePriceHistoryQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Only a Present value is written, so Absent omits the key. Present(null) still writes the
        // key with a JSON null, because the adapter chain includes nullable().
        if (symbols is Optional.Present) {
            writer.name("symbols")
            // present() unwraps the Optional, nullable() allows a null list, and list() writes
            // each symbol as a string. For example, Present(listOf("EURUSD","GBPUSD")) becomes
            // "symbols":["EURUSD","GBPUSD"].
            StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, symbols)
        }
    }

    /**
     * A null root list makes the !! in the lambda throw. Data therefore always holds a list, which
     * may be empty.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("candlePriceHistory", CandlePriceHistoryQuery_ResponseAdapter.CandlePrice.obj().list(), { Data(it!!) }, Data::candlePriceHistory).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val candlePriceHistory: List<CandlePrice>,
    ) : Query.Data

    /**
     * closeBid may be null. time holds whatever JSON value the server sends, since it is read with
     * NullableAnyAdapter.
     */
    data class CandlePrice(
        val symbol: String,
        val closeBid: Double?,
        val time: Any?,
    )

    companion object {
        const val OPERATION_NAME: String = "CandlePriceHistory"

        val OPERATION_DOCUMENT: String = """
        query CandlePriceHistory(${'$'}symbols: [String!]) {
          candlePriceHistory(symbols: ${'$'}symbols) {
            symbol
            closeBid
            time
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object CandlePriceHistoryQuery_ResponseAdapter {
    object CandlePrice : Adapter<CandlePriceHistoryQuery.CandlePrice> {
        private val RESPONSE_NAMES = listOf("symbol", "closeBid", "time")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CandlePriceHistoryQuery.CandlePrice {
            var _symbol: String? = null
            var _closeBid: Double? = null
            var _time: Any? = null
            // For {"symbol":"EURUSD","closeBid":1.1,"time":null}, selectName returns 0, 1, 2, then
            // -1, which ends the loop. Unknown fields are skipped.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _symbol = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _closeBid = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _time = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Only symbol is asserted, so an entry without it throws. A missing closeBid or time
            // stays null.
            return CandlePriceHistoryQuery.CandlePrice(_symbol!!, _closeBid, _time)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CandlePriceHistoryQuery.CandlePrice) {
            writer.name("symbol")
            StringAdapter.toJson(writer, customScalarAdapters, value.symbol)
            writer.name("closeBid")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.closeBid)
            writer.name("time")
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.time)
        }
    }
}
