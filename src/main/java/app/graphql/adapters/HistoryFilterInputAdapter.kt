/*
 * Writes a HistoryFilter through a helper and a HistoryFilterRequest through the Adapter toJson.
 * Both produce bare name/value pairs inside an object the caller opens. HistoryFilterRequest
 * carries only clientMutationId, so when that is Absent toJson writes nothing at all. fromJson
 * always throws.
 */
package app.graphql.adapters

import app.graphql.inputs.HistoryFilter
import app.graphql.types.HistoryFilterRequest
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

object HistoryFilterInputAdapter : Adapter<HistoryFilterRequest> {
    /**
     * datetimeFrom, first and after are always written. IntAdapter and StringAdapter take non-null
     * values, so first and after cannot be null here. volatility and currency are optional lists.
     */
    fun writeHistoryFilter(
        _writer: JsonWriter,
        _customScalarAdapters: CustomScalarAdapters,
        `value`: HistoryFilter,
    ) {
        _writer.name("datetimeFrom")
        // AnyAdapter writes datetimeFrom according to its runtime type, not as a fixed date
        // format.
        AnyAdapter.toJson(_writer, _customScalarAdapters, value.datetimeFrom)
        _writer.name("first")
        IntAdapter.toJson(_writer, _customScalarAdapters, value.first)
        _writer.name("after")
        StringAdapter.toJson(_writer, _customScalarAdapters, value.after)
        if (value.volatility is Optional.Present) {
            _writer.name("volatility")
            // The adapter chain reads inside out: list() writes a JSON array of ints, nullable()
            // lets Present(null) become null, and present() unwraps the Optional. For example,
            // Present(listOf(1, 3)) writes [1,3].
            IntAdapter.list().nullable().present().toJson(_writer,
                _customScalarAdapters, value.volatility)
        }
        if (value.currency is Optional.Present) {
            _writer.name("currency")
            // The same chain applies to strings: Present(null) writes null, and
            // Present(emptyList()) writes an empty array.
            StringAdapter.list().nullable().present().toJson(_writer,
                _customScalarAdapters, value.currency)
        }
    }

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): HistoryFilterRequest = throw IllegalStateException("Input type used in output position")

    /**
     * Only clientMutationId exists to write, and it is skipped when Absent.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: HistoryFilterRequest,
    ) {
        if (value.clientMutationId is Optional.Present) {
            writer.name("clientMutationId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientMutationId)
        }
    }
}
