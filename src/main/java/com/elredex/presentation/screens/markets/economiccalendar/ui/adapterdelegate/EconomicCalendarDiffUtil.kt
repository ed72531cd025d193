/*
 * Tells RecyclerView's diffing how to compare calendar rows: rows with the same itemId are the
 * same row, and rows that are fully equal are unchanged. When an event row changes only in its
 * expansion, a small payload describes that change instead.
 */
package com.elredex.presentation.screens.markets.economiccalendar.ui.adapterdelegate

import androidx.recyclerview.widget.DiffUtil
import com.elredex.presentation.screens.markets.economiccalendar.ui.model.ChangeEconomicCalendarItemPayload
import com.elredex.presentation.screens.markets.economiccalendar.ui.model.DisplayableEconomicCalendarEvents
import com.elredex.presentation.screens.markets.economiccalendar.ui.model.EconomicCalendarEventItemUiModel

class EconomicCalendarDiffUtil : DiffUtil.ItemCallback<DisplayableEconomicCalendarEvents>() {
    override fun areItemsTheSame(oldItem: DisplayableEconomicCalendarEvents, newItem: DisplayableEconomicCalendarEvents) =
        oldItem.itemId == newItem.itemId

    override fun areContentsTheSame(oldItem: DisplayableEconomicCalendarEvents, newItem: DisplayableEconomicCalendarEvents) =
        oldItem == newItem

    /**
     * Copying the old row with the new expansion flag and getting the new row means only expansion
     * changed, so a payload carrying the new flag is returned. Headers, or rows where any other
     * field changed, get null and a full rebind.
     */
    override fun getChangePayload(oldItem: DisplayableEconomicCalendarEvents, newItem: DisplayableEconomicCalendarEvents): Any? =
        if (oldItem is EconomicCalendarEventItemUiModel && newItem is EconomicCalendarEventItemUiModel &&
            oldItem.copy(isItemCardExpanded = newItem.isItemCardExpanded) == newItem
        ) {
            ChangeEconomicCalendarItemPayload.ExpansionPropertiesChanged(newItem.isItemCardExpanded)
        } else {
            null
        }
}
