/*
 * Payload with the new background and label color resource ids of a chip whose selection changed.
 */
package com.elredex.presentation.screens.markets.filterdialog.ui.model

sealed class ChangeEconomicCalendarDialogItemPayload {
    data class OnItemSelectedChanged(
        val tabBackgroundColorId: Int,
        val tabLabelColorId: Int,
    ) : ChangeEconomicCalendarDialogItemPayload()
}
