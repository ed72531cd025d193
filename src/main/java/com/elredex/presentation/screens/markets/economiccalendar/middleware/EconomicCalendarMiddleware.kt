/*
 * Loads the economic calendar in cursor-based pages and turns the loaded events into list rows.
 * Across actions it keeps all loaded events, the ids of expanded cards, the next-page cursor and
 * two paging flags. Opening the screen yields labels. Those labels, a swipe refresh, new filters
 * or a filter reset each start a first-page load. Scrolling to the end starts a next-page load
 * only when another page exists and none is running. The filter is stored as JSON in preferences
 * and read again on every load, so saving it before reloading is what applies it.
 */
package com.elredex.presentation.screens.markets.economiccalendar.middleware

import android.content.Context
import app.ui.ConnectivityChecker
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.markets.UpcomingEventResult
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.markets.economiccalendar.mvi.EconomicCalendarAction
import com.elredex.presentation.screens.markets.economiccalendar.ui.model.DisplayableEconomicCalendarEvents
import com.elredex.presentation.screens.markets.economiccalendar.ui.model.EconomicCalendarDateItemUiModel
import com.elredex.presentation.screens.markets.economiccalendar.ui.model.EconomicCalendarEventItemUiModel
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarFilterResult
import crash.CrashReporter
import dateformat.DateFormatter
import extensions.formatValue
import extensions.fromHtml
import extensions.toVolatilityValue
import helpers.MarketsHelper
import json.JsonConverter
import markets.EconomicCalendarRepository
import preferences.CalendarFilterPreferences
import timber.log.Timber
import tradedetails.TradeDetailSource
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.coroutines.cancellation.CancellationException

/**
 * Pages of the economic calendar from the start of today on, with the saved filter.
 */
class EconomicCalendarMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val preferences: CalendarFilterPreferences,
    private val sourceFrom: TradeDetailSource,
    private val eventsRepo: EconomicCalendarRepository,
    private val countriesRepo: MarketsHelper,
    private val dateFormatter: DateFormatter,
    private val filterRepo: JsonConverter,
) : Middleware<EconomicCalendarAction>() {

    /**
     * Holds every event loaded since the last successful first page; each render draws rows from
     * all of them.
     */
    private var events: List<UpcomingEventResult> = emptyList()
    /**
     * Ids of cards the user has expanded; cleared on a successful first page so expansion does not
     * carry over to a refreshed list.
     */
    private val expandedIds = mutableSetOf<String>()
    /**
     * Cursor for the next page; first-page requests ignore it.
     */
    private var endCursor: String = ""
    private var hasNextPage = false
    /**
     * Set only while loadPage is fetching, so OnScrolledToEnd cannot start a second next-page
     * request alongside a running one.
     */
    private var isLoading = false

    /**
     * Results loop back through here: OnScreenOpened gives InitLabels, and InitLabels gives
     * EventsLoadingStarted. EventsLoadingStarted then runs loadPage while the reducer shows the
     * skeleton.
     */
    override suspend fun effect(action: EconomicCalendarAction): EconomicCalendarAction? = when (action) {
        is EconomicCalendarAction.OnScreenOpened -> EconomicCalendarAction.InitLabels(
            toolbarTitle = labelHelper.getLabel("mobile.economic_calendar.title"),
            noEventsTitle = labelHelper.getLabel("mobile.economic_calendar.no_events_title"),
            noEventsDescription = labelHelper.getLabel("mobile.economic_calendar.no_events_description"),
            resetFilterLabel = labelHelper.getLabel("mobile.economic_calendar.reset_filter"),
        )
        is EconomicCalendarAction.InitLabels,
        is EconomicCalendarAction.OnSwipeRefreshUsed -> EconomicCalendarAction.EventsLoadingStarted(isFirstPage = true)
        is EconomicCalendarAction.OnNewFiltersSelected -> {
            // Saved first because loadPage reads the filter from preferences rather than from the
            // action.
            saveFilter(action.filterResult)
            EconomicCalendarAction.EventsLoadingStarted(isFirstPage = true)
        }
        is EconomicCalendarAction.OnResetAllFiltersClicked -> {
            // An empty filter goes through saveFilter, which stores null in place of JSON.
            saveFilter(EconomicCalendarFilterResult())
            EconomicCalendarAction.EventsLoadingStarted(isFirstPage = true)
        }
        is EconomicCalendarAction.OnScrolledToEnd ->
            if (hasNextPage && !isLoading) EconomicCalendarAction.EventsLoadingStarted(isFirstPage = false) else null
        is EconomicCalendarAction.EventsLoadingStarted -> loadPage(action.isFirstPage)
        is EconomicCalendarAction.OnItemEventClicked -> {
            // remove returns false when the id was absent, so one line toggles the card: the first
            // click expands it, the next collapses it.
            if (!expandedIds.remove(action.eventId)) expandedIds.add(action.eventId)
            // Re-renders from the events already held, with no network call, and without the
            // position update a fresh first page requests.
            EconomicCalendarAction.EventsUpdated(toDisplayable(), !readFilter().isEmpty, "", isUpdatePosition = false)
        }
        is EconomicCalendarAction.OnFiltersIconClicked -> EconomicCalendarAction.ShowFiltersDialog(readFilter())
        else -> null
    }

    private suspend fun loadPage(isFirstPage: Boolean): EconomicCalendarAction {
        val filter = readFilter()
        // Offline, it returns the rows already loaded with a no-internet message and leaves the
        // cursor, paging flags and events unchanged, so a later scroll or refresh can try again.
        if (!ConnectivityChecker.isNetworkAvailable(context)) {
            return EconomicCalendarAction.EventsUpdatedWithoutInternet(
                toDisplayable(),
                labelHelper.getLabel("mobile.error.no_internet_connection"),
            )
        }
        // Reset in finally, so the flag clears after success, failure, an exception or
        // cancellation.
        isLoading = true
        return try {
            // The start time is midnight today in the device time zone, formatted with its offset,
            // so events earlier today are still included.
            val result = eventsRepo.getEconomicCalendarPage(
                datetimeFrom = LocalDate.now(ZoneId.systemDefault()).atStartOfDay(ZoneId.systemDefault())
                    .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                first = PAGE_SIZE,
                after = if (isFirstPage) "" else endCursor,
                volatility = filter.volatility,
                currencies = filter.currencies,
            )
            // A failure keeps the events and cursor as they were and shows error text built by
            // resolveErrors from the returned errors.
            when (result) {
                is Result.Success -> {
                    val page = result.value
                    // A first page replaces the list and later pages append. For example, 20 held
                    // events plus a new page of 20 renders 40 event rows.
                    events = if (isFirstPage) page.events else events + page.events
                    if (isFirstPage) expandedIds.clear()
                    // A null cursor is stored as an empty string, and hasNextPage alone decides
                    // whether scrolling loads more.
                    endCursor = page.endCursor.orEmpty()
                    hasNextPage = page.hasNextPage
                    EconomicCalendarAction.EventsUpdated(toDisplayable(), !filter.isEmpty, "", isUpdatePosition = isFirstPage)
                }
                is Result.Failure -> EconomicCalendarAction.EventsUpdated(
                    toDisplayable(),
                    !filter.isEmpty,
                    countriesRepo.resolveErrors(labelHelper, result.errors),
                    isUpdatePosition = false,
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed by the general catch below.
            throw e
        } catch (e: Exception) {
            // Any other exception is logged and reported, and the list keeps its current rows with
            // a generic no-data message.
            Timber.e(e)
            CrashReporter.record(e)
            EconomicCalendarAction.EventsUpdated(
                toDisplayable(),
                !filter.isEmpty,
                labelHelper.getLabel("mobile.error.no_data"),
                isUpdatePosition = false,
            )
        } finally {
            isLoading = false
        }
    }

    /**
     * Any exception while reading or parsing, or a null result, falls back to a default
     * EconomicCalendarFilterResult.
     */
    private fun readFilter(): EconomicCalendarFilterResult =
        runCatching { filterRepo.fromJson(EconomicCalendarFilterResult::class.java, preferences.readFilterJson()) }
            .getOrNull() ?: EconomicCalendarFilterResult()

    private fun saveFilter(filter: EconomicCalendarFilterResult) {
        // An empty filter is passed as null in place of JSON.
        preferences.saveFilterJson(if (filter.isEmpty) null else filterRepo.toJson(filter))
    }

    /**
     * Events grouped under a header for each day, in the order the server sent them.
     */
    private suspend fun toDisplayable(): List<DisplayableEconomicCalendarEvents> {
        // The host string comes from sourceFrom and falls back to empty when that call does not
        // succeed; it is only used to build country icons.
        val host = (sourceFrom() as? Result.Success)?.value.orEmpty()
        // Column titles are looked up once per render and shared by every row.
        val actualTitle = labelHelper.getLabel("mobile.markets.actual_title")
        val consensusTitle = labelHelper.getLabel("mobile.markets.consensus_title")
        val previousTitle = labelHelper.getLabel("mobile.markets.previous_title")
        val rows = mutableListOf<DisplayableEconomicCalendarEvents>()
        // A date header is added whenever an event's day differs from the previous dated event's
        // day. For example, events on days A, A, B produce header A, two rows, header B, one row.
        // Events without a time add no header and do not reset lastDay.
        var lastDay: LocalDate? = null
        events.forEach { event ->
            val dateTime = event.time?.let { dateFormatter.parse(it) }
            val day = dateTime?.toLocalDate()
            if (day != null && day != lastDay) {
                rows.add(EconomicCalendarDateItemUiModel(dateFormatter.formatDay(day)))
                lastDay = day
            }
            // Events without an id all share the key "" in expandedIds, so they expand and
            // collapse together. When the time cannot be parsed, the row shows the raw time
            // string.
            val id = event.id.orEmpty()
            rows.add(
                EconomicCalendarEventItemUiModel(
                    id = id,
                    countryIcon = countriesRepo.getCountryName(event.countryCode, host),
                    title = event.localizedEventText?.title.orEmpty(),
                    date = dateTime?.let { dateFormatter.formatTime(it) } ?: event.time.orEmpty(),
                    currency = event.currency.orEmpty(),
                    description = event.localizedEventText?.description?.fromHtml(),
                    volatility = event.volatility.toVolatilityValue(),
                    actualCurrencyTitle = actualTitle,
                    actualCurrencyValue = event.actualCurrencyValue.formatValue(),
                    consensusCurrencyTitle = consensusTitle,
                    consensusCurrencyValue = event.consensusCurrencyValue.formatValue(),
                    previousCurrencyTitle = previousTitle,
                    previousCurrencyValue = event.previousCurrencyValue.formatValue(),
                    isItemCardExpanded = expandedIds.contains(id),
                )
            )
        }
        return rows
    }

    private companion object {
        /**
         * Sent as the requested page size on every request, first or later.
         */
        const val PAGE_SIZE = 20
    }
}
