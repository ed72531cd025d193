/*
 * Payload carrying only the new expanded flag of a calendar item card.
 */
package com.elredex.presentation.screens.markets.economiccalendar.ui.model

sealed class ChangeEconomicCalendarItemPayload {
    data class ExpansionPropertiesChanged(val isItemCardExpanded: Boolean) : ChangeEconomicCalendarItemPayload()
}
