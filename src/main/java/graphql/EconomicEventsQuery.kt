/*
 * Builds the Apollo query that fetches economic events matching a HistoryFilter as a cursor-paged
 * connection. The filter is written as a JSON object variable, and the response's economicEvents
 * field is decoded by ConnectionAdapter, which reads each node with EconomicEvent_ResponseAdapter
 * and the paging block with PageInfoAdapter.
 */
package graphql

import app.graphql.adapters.HistoryFilterInputAdapter
import app.graphql.api.operationId
import app.graphql.inputs.HistoryFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class EconomicEventsQuery(
    val filter: HistoryFilter,
) : Query<EconomicEventsQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * HistoryFilterInputAdapter writes the filter's fields, and the begin/end calls here make them
     * the object value of filter.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("filter")
        writer.beginObject()
        HistoryFilterInputAdapter.writeHistoryFilter(writer, customScalarAdapters, filter)
        writer.endObject()
    }

    /**
     * Data needs a non-null connection, so the build lambda's it!! throws when economicEvents is
     * missing from the response; ConnectionAdapter is not wrapped in nullable(), so it expects an
     * object.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("economicEvents", ConnectionAdapter(EconomicEvent_ResponseAdapter.EconomicEvent.obj()).obj(), { Data(it!!) }, Data::economicEvents).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val economicEvents: Connection<EconomicEvent>,
    ) : Query.Data

    companion object {
        const val OPERATION_NAME: String = "EconomicEvents"

        /**
         * The node fields selected here are the ones EconomicEvent_ResponseAdapter reads; adding a
         * field on one side means adding it on the other.
         */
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

        /**
         * Declared after OPERATION_DOCUMENT because it reads that value during companion
         * initialisation.
         */
        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
