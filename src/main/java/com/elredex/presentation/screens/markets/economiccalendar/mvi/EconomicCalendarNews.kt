/*
 * One-off events for the economic calendar screen: row updates with or without internet, error and
 * info messages, going back, and opening the filter dialog with the current filter.
 */
package com.elredex.presentation.screens.markets.economiccalendar.mvi

import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.markets.economiccalendar.ui.model.DisplayableEconomicCalendarEvents
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarFilterResult

sealed class EconomicCalendarNews : News {
    data class UpdateEconomicCalendarEvent(
        val displayableEconomicCalendarEvents: List<DisplayableEconomicCalendarEvents>,
        val errorMessage: String,
        val isUpdatePosition: Boolean,
    ) : EconomicCalendarNews()
    /**
     * icon is a drawable resource id; the reducer sends the no-internet icon here and always sets
     * isUpdatePosition to false.
     */
    data class UpdateEconomicCalendarEventsWithoutInternet(
        val displayableEconomicCalendarEvents: List<DisplayableEconomicCalendarEvents>,
        val icon: Int,
        val infoMessage: String,
        val isUpdatePosition: Boolean,
    ) : EconomicCalendarNews()
    data class ShowError(val errorMessage: String) : EconomicCalendarNews()
    data class ShowInfo(val icon: Int, val infoMessage: String) : EconomicCalendarNews()
    object ComeBack : EconomicCalendarNews()
    data class ShowFiltersDialog(val filterResult: EconomicCalendarFilterResult) : EconomicCalendarNews()
}
