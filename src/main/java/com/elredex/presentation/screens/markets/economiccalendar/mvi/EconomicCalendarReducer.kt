/*
 * Maps calendar actions to screen state and one-off news without loading anything itself. Labels
 * are copied into state, and a first-page load shows the skeleton and hides the empty stub. Each
 * row update ends the skeleton, shows either the list or the stub, and forwards the rows in news
 * for the adapter. A back press and a filter-dialog request become news only.
 */
package com.elredex.presentation.screens.markets.economiccalendar.mvi

import com.elredex.presentation.base.mvi.Reducer
import fadhil.hakim.trading.R

class EconomicCalendarReducer : Reducer<EconomicCalendarState, EconomicCalendarAction, EconomicCalendarNews> {

    override suspend fun reduce(
        oldState: EconomicCalendarState,
        action: EconomicCalendarAction,
    ): Pair<EconomicCalendarState, EconomicCalendarNews?> = when (action) {
        is EconomicCalendarAction.InitLabels -> oldState.copy(
            toolbarTitle = action.toolbarTitle,
            noEventsTitle = action.noEventsTitle,
            noEventsDescription = action.noEventsDescription,
            resetFilterLabel = action.resetFilterLabel,
        ) to null
        is EconomicCalendarAction.OnBackPressed -> oldState to EconomicCalendarNews.ComeBack
        // Only a first page hides the list behind the skeleton; further pages load below it.
        is EconomicCalendarAction.EventsLoadingStarted ->
            if (action.isFirstPage) oldState.copy(isSkeletonLoading = true, showStub = false) to null else oldState to null
        is EconomicCalendarAction.EventsUpdated -> oldState.copy(
            isSkeletonLoading = false,
            isEventsShow = action.events.isNotEmpty(),
            showStub = action.events.isEmpty(),
            filterIconResourceId = if (action.isFilterActive) R.drawable.ic_filter_active else R.drawable.ic_filter,
        ) to EconomicCalendarNews.UpdateEconomicCalendarEvent(action.events, action.errorMessage, action.isUpdatePosition)
        is EconomicCalendarAction.EventsUpdatedWithoutInternet -> oldState.copy(
            isSkeletonLoading = false,
            isEventsShow = action.events.isNotEmpty(),
            showStub = action.events.isEmpty(),
        ) to EconomicCalendarNews.UpdateEconomicCalendarEventsWithoutInternet(
            action.events,
            R.drawable.ic_no_internet,
            action.infoMessage,
            isUpdatePosition = false,
        )
        is EconomicCalendarAction.ShowFiltersDialog -> oldState to EconomicCalendarNews.ShowFiltersDialog(action.filterResult)
        else -> oldState to null
    }
}
