/*
 * User and screen events for the economic calendar, together with the results its middleware
 * produces for the reducer to turn into state and news.
 */
package com.elredex.presentation.screens.markets.economiccalendar.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.markets.economiccalendar.ui.model.DisplayableEconomicCalendarEvents
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarFilterResult

sealed class EconomicCalendarAction : Action {
    object OnScreenOpened : EconomicCalendarAction()
    object OnBackPressed : EconomicCalendarAction()
    object OnSwipeRefreshUsed : EconomicCalendarAction()
    object OnFiltersIconClicked : EconomicCalendarAction()
    object OnScrolledToEnd : EconomicCalendarAction()
    object OnResetAllFiltersClicked : EconomicCalendarAction()
    data class OnItemEventClicked(val eventId: String) : EconomicCalendarAction()
    data class OnNewFiltersSelected(val filterResult: EconomicCalendarFilterResult) : EconomicCalendarAction()

    // middleware results
    data class InitLabels(
        val toolbarTitle: String,
        val noEventsTitle: String,
        val noEventsDescription: String,
        val resetFilterLabel: String,
    ) : EconomicCalendarAction()
    /**
     * True replaces the list and shows the skeleton; false appends the next page below the current
     * rows.
     */
    data class EventsLoadingStarted(val isFirstPage: Boolean) : EconomicCalendarAction()
    /**
     * Carries every row loaded so far. isFilterActive selects the filter icon, and the middleware
     * passes an empty errorMessage on success. isUpdatePosition is true only after a successful
     * first page.
     */
    data class EventsUpdated(
        val events: List<DisplayableEconomicCalendarEvents>,
        val isFilterActive: Boolean,
        val errorMessage: String,
        val isUpdatePosition: Boolean,
    ) : EconomicCalendarAction()
    /**
     * Sent when there is no network; it holds the rows already loaded plus a no-internet message.
     */
    data class EventsUpdatedWithoutInternet(
        val events: List<DisplayableEconomicCalendarEvents>,
        val infoMessage: String,
    ) : EconomicCalendarAction()
    data class ShowFiltersDialog(val filterResult: EconomicCalendarFilterResult) : EconomicCalendarAction()
}
