package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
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

class UpcomingEventsQuery(
    val first: Optional<Int?> = Optional.Absent,
) : Query<UpcomingEventsQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        if (first is Optional.Present) {
            writer.name("first")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, first)
        }
    }

    override fun adapter(): Adapter<Data> = UpcomingEventsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val upcomingEvents: List<UpcomingEvent>,
    ) : Query.Data

    data class UpcomingEvent(
        val id: String,
        val countryCode: String?,
        val currency: String?,
        val time: Any?,
        val volatility: Int?,
        val actualCurrencyValue: String?,
        val consensusCurrencyValue: String?,
        val previousCurrencyValue: String?,
        val localizedEventText: LocalizedEventText?,
    )

    data class LocalizedEventText(
        val title: String?,
        val description: String?,
    )

    companion object {
        const val OPERATION_NAME: String = "UpcomingEvents"

        val OPERATION_DOCUMENT: String = """
        query UpcomingEvents(${'$'}first: Int) {
          upcomingEvents(first: ${'$'}first) {
            id
            countryCode
            currency
            time
            volatility
            actualCurrencyValue
            consensusCurrencyValue
            previousCurrencyValue
            localizedEventText {
              title
              description
            }
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object UpcomingEventsQuery_ResponseAdapter {
    object Data : Adapter<UpcomingEventsQuery.Data> {
        private val RESPONSE_NAMES = listOf("upcomingEvents")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpcomingEventsQuery.Data {
            var _upcomingEvents: List<UpcomingEventsQuery.UpcomingEvent>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _upcomingEvents = UpcomingEventsQuery_ResponseAdapter.UpcomingEvent.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return UpcomingEventsQuery.Data(_upcomingEvents!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpcomingEventsQuery.Data) {
            writer.name("upcomingEvents")
            UpcomingEventsQuery_ResponseAdapter.UpcomingEvent.obj().list().toJson(writer, customScalarAdapters, value.upcomingEvents)
        }
    }

    object UpcomingEvent : Adapter<UpcomingEventsQuery.UpcomingEvent> {
        private val RESPONSE_NAMES = listOf("id", "countryCode", "currency", "time", "volatility", "actualCurrencyValue", "consensusCurrencyValue", "previousCurrencyValue", "localizedEventText")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpcomingEventsQuery.UpcomingEvent {
            var _id: String? = null
            var _countryCode: String? = null
            var _currency: String? = null
            var _time: Any? = null
            var _volatility: Int? = null
            var _actualCurrencyValue: String? = null
            var _consensusCurrencyValue: String? = null
            var _previousCurrencyValue: String? = null
            var _localizedEventText: UpcomingEventsQuery.LocalizedEventText? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _countryCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _currency = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _time = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                    4 -> _volatility = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    5 -> _actualCurrencyValue = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    6 -> _consensusCurrencyValue = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    7 -> _previousCurrencyValue = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    8 -> _localizedEventText = UpcomingEventsQuery_ResponseAdapter.LocalizedEventText.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return UpcomingEventsQuery.UpcomingEvent(_id!!, _countryCode, _currency, _time, _volatility, _actualCurrencyValue, _consensusCurrencyValue, _previousCurrencyValue, _localizedEventText)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpcomingEventsQuery.UpcomingEvent) {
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
            UpcomingEventsQuery_ResponseAdapter.LocalizedEventText.obj().nullable().toJson(writer, customScalarAdapters, value.localizedEventText)
        }
    }

    object LocalizedEventText : Adapter<UpcomingEventsQuery.LocalizedEventText> {
        private val RESPONSE_NAMES = listOf("title", "description")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpcomingEventsQuery.LocalizedEventText {
            var _title: String? = null
            var _description: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return UpcomingEventsQuery.LocalizedEventText(_title, _description)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpcomingEventsQuery.LocalizedEventText) {
            writer.name("title")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name("description")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        }
    }
}
