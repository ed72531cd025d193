/*
 * Implements EconomicCalendarRepository on Apollo with two queries. UpcomingEventsQuery fetches
 * the nearest events, which are filtered on the client, and EconomicEventsQuery fetches
 * cursor-paged calendar pages, which are filtered on the server. Both copy the generated event
 * objects field by field into UpcomingEventResult, turning time into a string with toString. No
 * data or any GraphQL error gives a Failure with the mapped errors, and a thrown exception gives a
 * Failure holding it.
 */
package markets

import app.graphql.inputs.HistoryFilter
import app.network.response.ApiResponseMapper
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.markets.EconomicCalendarPage
import com.elredex.domain.model.markets.UpcomingEventResult
import graphql.EconomicEventsQuery
import graphql.UpcomingEventsQuery

class EconomicCalendarRepositoryImpl(private val apolloClient: ApolloClient) : EconomicCalendarRepository {

    override suspend fun getNearestUpcomingEvents(
        volatility: List<Int>,
        currencies: List<String>,
    ): Result<List<UpcomingEventResult>> = try {
        // The volatility and currency filters are not sent with this query. They run on the
        // answer, so more events are fetched than are kept.
        val response = apolloClient.query(UpcomingEventsQuery(Optional.Present(NEAREST_EVENTS_REQUESTED))).execute()
        val data = response.data
        if (data == null || response.hasErrors()) {
            Result.Failure(errors = ApiResponseMapper.mapErrors(response.errors))
        } else {
            // The Markets tab applies the calendar's filter to the nearest events as well.
            Result.Success(
                data.upcomingEvents
                    .filter { volatility.isEmpty() || it.volatility in volatility }
                    .filter { currencies.isEmpty() || it.currency in currencies }
                    .map {
                        // Filtering and mapping happen before take, so only the first
                        // NEAREST_EVENTS_COUNT matching events remain. If 5 of 20 pass, 3 are
                        // returned; if 1 passes, 1 is returned; if none pass, the list is empty.
                        UpcomingEventResult(
                            id = it.id,
                            countryCode = it.countryCode,
                            currency = it.currency,
                            time = it.time?.toString(),
                            volatility = it.volatility,
                            actualCurrencyValue = it.actualCurrencyValue,
                            consensusCurrencyValue = it.consensusCurrencyValue,
                            previousCurrencyValue = it.previousCurrencyValue,
                            localizedEventText = it.localizedEventText?.let { text ->
                                UpcomingEventResult.LocalizedEventText(text.title, text.description)
                            },
                        )
                    }
                    .take(NEAREST_EVENTS_COUNT)
            )
        }
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }

    override suspend fun getEconomicCalendarPage(
        datetimeFrom: String,
        first: Int,
        after: String,
        volatility: List<Int>,
        currencies: List<String>,
    ): Result<EconomicCalendarPage> = try {
        // An empty volatility or currency list is sent as Optional.Absent, which leaves that field
        // out of the input; the interface defines this as no filter. A non-empty list is sent as
        // it is.
        val filter = HistoryFilter(
            datetimeFrom = datetimeFrom,
            first = first,
            after = after,
            volatility = if (volatility.isEmpty()) Optional.Absent else Optional.Present(volatility),
            currency = if (currencies.isEmpty()) Optional.Absent else Optional.Present(currencies),
        )
        val response = apolloClient.query(EconomicEventsQuery(filter)).execute()
        val data = response.data
        if (data == null || response.hasErrors()) {
            Result.Failure(errors = ApiResponseMapper.mapErrors(response.errors))
        } else {
            // Edges keep the server's order. endCursor and hasNextPage tell the caller what to
            // pass as after for the next page and whether there is one.
            val events = data.economicEvents
            Result.Success(
                EconomicCalendarPage(
                    events = events.edges.map { edge ->
                        val node = edge.node
                        UpcomingEventResult(
                            id = node.id,
                            countryCode = node.countryCode,
                            currency = node.currency,
                            time = node.time?.toString(),
                            volatility = node.volatility,
                            actualCurrencyValue = node.actualCurrencyValue,
                            consensusCurrencyValue = node.consensusCurrencyValue,
                            previousCurrencyValue = node.previousCurrencyValue,
                            localizedEventText = node.localizedEventText?.let {
                                UpcomingEventResult.LocalizedEventText(it.title, it.description)
                            },
                        )
                    },
                    endCursor = events.pageInfo.endCursor,
                    hasNextPage = events.pageInfo.hasNextPage,
                )
            )
        }
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }

    private companion object {
        /**
         * The most nearest events that are returned after filtering.
         */
        const val NEAREST_EVENTS_COUNT = 3
        /**
         * How many upcoming events are fetched before the client-side filtering.
         */
        const val NEAREST_EVENTS_REQUESTED = 20
    }
}
