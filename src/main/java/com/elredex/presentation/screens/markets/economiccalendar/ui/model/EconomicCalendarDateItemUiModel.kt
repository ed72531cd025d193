/*
 * Day header row whose list id is its name prefixed with "date:", e.g. "date:Monday".
 */
package com.elredex.presentation.screens.markets.economiccalendar.ui.model

data class EconomicCalendarDateItemUiModel(val dateName: String) : DisplayableEconomicCalendarEvents() {
    override val itemId: String get() = "date:$dateName"
}
