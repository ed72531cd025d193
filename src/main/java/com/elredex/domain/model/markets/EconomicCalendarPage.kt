/*
 * One page of economic calendar events, with a cursor and a flag for fetching further pages.
 */
package com.elredex.domain.model.markets

data class EconomicCalendarPage(
    val events: List<UpcomingEventResult>,
    val endCursor: String?,
    val hasNextPage: Boolean,
)
