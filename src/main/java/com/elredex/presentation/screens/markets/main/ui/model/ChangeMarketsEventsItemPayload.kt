/*
 * Payload carrying only the new expanded flag of an upcoming event card.
 */
package com.elredex.presentation.screens.markets.main.ui.model

sealed class ChangeMarketsEventsItemPayload {
    data class PositionOpenCardChanged(val isItemCardExpanded: Boolean) : ChangeMarketsEventsItemPayload()
}
