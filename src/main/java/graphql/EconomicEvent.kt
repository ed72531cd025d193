/*
 * Holds one economic calendar event and reads and writes it as JSON through Apollo adapters.
 * EconomicEvent_ResponseAdapter.EconomicEvent parses the event's fields by name in whatever order
 * they arrive and passes the nested localizedEventText object to the LocalizedEventText adapter,
 * while toJson writes the same fields back in a fixed order. Both adapters read and write only the
 * fields inside an object and rely on obj() at the call site to open and close it.
 */
package graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * An economic calendar event, as selected by [EconomicEventsQuery] and [UpcomingEventsQuery].
 */
data class EconomicEvent(
    val id: String,
    val countryCode: String?,
    val currency: String?,
    val time: Any?,
    val volatility: Int?,
    val actualCurrencyValue: String?,
    val consensusCurrencyValue: String?,
    val previousCurrencyValue: String?,
    val localizedEventText: LocalizedEventText?,
) {
    /**
     * Both texts are nullable, so an empty JSON object still yields a value with a null title and
     * a null description.
     */
    data class LocalizedEventText(
        val title: String?,
        val description: String?,
    )
}

object EconomicEvent_ResponseAdapter {
    object EconomicEvent : Adapter<graphql.EconomicEvent> {
        /**
         * The index of each name here is its branch number in fromJson, so reordering or inserting
         * names means renumbering the when branches.
         */
        private val RESPONSE_NAMES = listOf("id", "countryCode", "currency", "time", "volatility", "actualCurrencyValue", "consensusCurrencyValue", "previousCurrencyValue", "localizedEventText")

        /**
         * Every field starts null and is filled only when its name is met; a field that never
         * appears stays null, which the constructor accepts for all fields but id.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): graphql.EconomicEvent {
            var _id: String? = null
            var _countryCode: String? = null
            var _currency: String? = null
            var _time: Any? = null
            var _volatility: Int? = null
            var _actualCurrencyValue: String? = null
            var _consensusCurrencyValue: String? = null
            var _previousCurrencyValue: String? = null
            var _localizedEventText: graphql.EconomicEvent.LocalizedEventText? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _countryCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _currency = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // time is kept as whatever value NullableAnyAdapter reads, with no conversion
                    // to a date or number type.
                    3 -> _time = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                    4 -> _volatility = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    5 -> _actualCurrencyValue = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    6 -> _consensusCurrencyValue = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    7 -> _previousCurrencyValue = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // obj() opens and closes the nested object around LocalizedEventText.fromJson,
                    // and nullable() turns a JSON null into a null field.
                    8 -> _localizedEventText = EconomicEvent_ResponseAdapter.LocalizedEventText.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // id is the only required field: if the response lacks it, _id!! throws rather than
            // building an event with no id.
            return graphql.EconomicEvent(_id!!, _countryCode, _currency, _time, _volatility, _actualCurrencyValue, _consensusCurrencyValue, _previousCurrencyValue, _localizedEventText)
        }

        /**
         * Writes every field, nulls included, without beginObject/endObject; the caller's obj()
         * wrapper supplies the braces.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: graphql.EconomicEvent) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("countryCode")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.countryCode)
            writer.name("currency")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.currency)
            writer.name("time")
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.time)
            writer.name("volatility")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.volatility)
            writer.name("actualCurrencyValue")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.actualCurrencyValue)
            writer.name("consensusCurrencyValue")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.consensusCurrencyValue)
            writer.name("previousCurrencyValue")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.previousCurrencyValue)
            writer.name("localizedEventText")
            EconomicEvent_ResponseAdapter.LocalizedEventText.obj().nullable().toJson(writer, customScalarAdapters, value.localizedEventText)
        }
    }

    /**
     * Adapter for the nested localizedEventText object, used by EconomicEvent.fromJson and toJson
     * through obj().nullable().
     */
    object LocalizedEventText : Adapter<graphql.EconomicEvent.LocalizedEventText> {
        private val RESPONSE_NAMES = listOf("title", "description")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): graphql.EconomicEvent.LocalizedEventText {
            var _title: String? = null
            var _description: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing title or description simply stays null.
            return graphql.EconomicEvent.LocalizedEventText(_title, _description)
        }

        /**
         * Like the outer toJson, writes only the two name/value pairs; obj() at the call in
         * EconomicEvent.toJson adds the surrounding object.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: graphql.EconomicEvent.LocalizedEventText) {
            writer.name("title")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name("description")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        }
    }
}
