package com.elredex.presentation.screens.markets.economiccalendar.ui.model

/**
 * A row of the calendar: a day header or an event.
 */
sealed class DisplayableEconomicCalendarEvents {
    abstract val itemId: String
}
