package graphql

import app.graphql.adapters.HistoryFilterInputAdapter
import app.graphql.api.operationId
import app.graphql.inputs.HistoryFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class EconomicEventsQuery(
    val filter: HistoryFilter,
) : Query<EconomicEventsQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("filter")
        writer.beginObject()
        HistoryFilterInputAdapter.writeHistoryFilter(writer, customScalarAdapters, filter)
        writer.endObject()
    }

    override fun adapter(): Adapter<Data> = EconomicEventsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val economicEvents: EconomicEvents,
    ) : Query.Data

    data class EconomicEvents(
        val edges: List<Edge>,
        val pageInfo: PageInfo,
    )

    data class Edge(
        val cursor: String,
        val node: Node,
    )

    data class Node(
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

    data class PageInfo(
        val endCursor: String?,
        val startCursor: String?,
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean,
    )

    companion object {
        const val OPERATION_NAME: String = "EconomicEvents"

        val OPERATION_DOCUMENT: String = """
        query EconomicEvents(${'$'}filter: HistoryFilter!) {
          economicEvents(filter: ${'$'}filter) {
            edges {
              cursor
              node {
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

object EconomicEventsQuery_ResponseAdapter {
    object Data : Adapter<EconomicEventsQuery.Data> {
        private val RESPONSE_NAMES = listOf("economicEvents")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EconomicEventsQuery.Data {
            var _economicEvents: EconomicEventsQuery.EconomicEvents? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _economicEvents = EconomicEventsQuery_ResponseAdapter.EconomicEvents.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return EconomicEventsQuery.Data(_economicEvents!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EconomicEventsQuery.Data) {
            writer.name("economicEvents")
            EconomicEventsQuery_ResponseAdapter.EconomicEvents.obj().toJson(writer, customScalarAdapters, value.economicEvents)
        }
    }

    object EconomicEvents : Adapter<EconomicEventsQuery.EconomicEvents> {
        private val RESPONSE_NAMES = listOf("edges", "pageInfo")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EconomicEventsQuery.EconomicEvents {
            var _edges: List<EconomicEventsQuery.Edge>? = null
            var _pageInfo: EconomicEventsQuery.PageInfo? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _edges = EconomicEventsQuery_ResponseAdapter.Edge.obj().list().fromJson(reader, customScalarAdapters)
                    1 -> _pageInfo = EconomicEventsQuery_ResponseAdapter.PageInfo.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return EconomicEventsQuery.EconomicEvents(_edges!!, _pageInfo!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EconomicEventsQuery.EconomicEvents) {
            writer.name("edges")
            EconomicEventsQuery_ResponseAdapter.Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
            writer.name("pageInfo")
            EconomicEventsQuery_ResponseAdapter.PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
        }
    }

    object Edge : Adapter<EconomicEventsQuery.Edge> {
        private val RESPONSE_NAMES = listOf("cursor", "node")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EconomicEventsQuery.Edge {
            var _cursor: String? = null
            var _node: EconomicEventsQuery.Node? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _cursor = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _node = EconomicEventsQuery_ResponseAdapter.Node.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return EconomicEventsQuery.Edge(_cursor!!, _node!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EconomicEventsQuery.Edge) {
            writer.name("cursor")
            StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
            writer.name("node")
            EconomicEventsQuery_ResponseAdapter.Node.obj().toJson(writer, customScalarAdapters, value.node)
        }
    }

    object Node : Adapter<EconomicEventsQuery.Node> {
        private val RESPONSE_NAMES = listOf("id", "countryCode", "currency", "time", "volatility", "actualCurrencyValue", "consensusCurrencyValue", "previousCurrencyValue", "localizedEventText")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EconomicEventsQuery.Node {
            var _id: String? = null
            var _countryCode: String? = null
            var _currency: String? = null
            var _time: Any? = null
            var _volatility: Int? = null
            var _actualCurrencyValue: String? = null
            var _consensusCurrencyValue: String? = null
            var _previousCurrencyValue: String? = null
            var _localizedEventText: EconomicEventsQuery.LocalizedEventText? = null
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
                    8 -> _localizedEventText = EconomicEventsQuery_ResponseAdapter.LocalizedEventText.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return EconomicEventsQuery.Node(_id!!, _countryCode, _currency, _time, _volatility, _actualCurrencyValue, _consensusCurrencyValue, _previousCurrencyValue, _localizedEventText)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EconomicEventsQuery.Node) {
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
            EconomicEventsQuery_ResponseAdapter.LocalizedEventText.obj().nullable().toJson(writer, customScalarAdapters, value.localizedEventText)
        }
    }

    object LocalizedEventText : Adapter<EconomicEventsQuery.LocalizedEventText> {
        private val RESPONSE_NAMES = listOf("title", "description")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EconomicEventsQuery.LocalizedEventText {
            var _title: String? = null
            var _description: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return EconomicEventsQuery.LocalizedEventText(_title, _description)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EconomicEventsQuery.LocalizedEventText) {
            writer.name("title")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name("description")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        }
    }

    object PageInfo : Adapter<EconomicEventsQuery.PageInfo> {
        private val RESPONSE_NAMES = listOf("endCursor", "startCursor", "hasNextPage", "hasPreviousPage")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EconomicEventsQuery.PageInfo {
            var _endCursor: String? = null
            var _startCursor: String? = null
            var _hasNextPage: Boolean? = null
            var _hasPreviousPage: Boolean? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _startCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return EconomicEventsQuery.PageInfo(_endCursor, _startCursor, _hasNextPage!!, _hasPreviousPage!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EconomicEventsQuery.PageInfo) {
            writer.name("endCursor")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
            writer.name("startCursor")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.startCursor)
            writer.name("hasNextPage")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
            writer.name("hasPreviousPage")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
        }
    }
}
