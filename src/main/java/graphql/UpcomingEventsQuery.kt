/*
 * Fetches upcoming economic events, with an optional first argument, and parses the required
 * "upcomingEvents" list. Each element is read by EconomicEvent_ResponseAdapter into EconomicEvent.
 * The document selects the event fields, including the nested localizedEventText title and
 * description. first is sent only when it is Present.
 */
package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

class UpcomingEventsQuery(
    val first: Optional<Int?> = Optional.Absent,
) : Query<UpcomingEventsQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // With the default Absent, no variable is written and the variables object is empty.
        // Optional.Present(5) writes "first": 5, and Optional.Present(null) writes "first": null.
        if (first is Optional.Present) {
            writer.name("first")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, first)
        }
    }

    /**
     * The list is non-null in Data, and the lambda's it!! throws if it is null.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("upcomingEvents", EconomicEvent_ResponseAdapter.EconomicEvent.obj().list(), { Data(it!!) }, Data::upcomingEvents).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val upcomingEvents: List<EconomicEvent>,
    ) : Query.Data

    companion object {
        const val OPERATION_NAME: String = "UpcomingEvents"

        /**
         * This selection is parsed by the EconomicEvent adapter named in adapter(), so fields
         * added here need matching members there.
         */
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
