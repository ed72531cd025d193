/*
 * Diff rules for upcoming event cards, matched by id and compared by all constructor fields.
 */
package com.elredex.presentation.screens.markets.main.ui.adapterdelegate

import androidx.recyclerview.widget.DiffUtil
import com.elredex.presentation.screens.markets.main.ui.model.ChangeMarketsEventsItemPayload
import com.elredex.presentation.screens.markets.main.ui.model.MarketsUpcomingEventUiModel

class MarketsUpcomingEventsDiffUtil : DiffUtil.ItemCallback<MarketsUpcomingEventUiModel>() {
    override fun areItemsTheSame(oldItem: MarketsUpcomingEventUiModel, newItem: MarketsUpcomingEventUiModel) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: MarketsUpcomingEventUiModel, newItem: MarketsUpcomingEventUiModel) =
        oldItem == newItem

    /**
     * Copying the old item with the new expanded flag and comparing isolates that flag. Old
     * collapsed and new expanded, with everything else equal, gives PositionOpenCardChanged(true).
     * Any other difference returns null for a full rebind.
     */
    override fun getChangePayload(oldItem: MarketsUpcomingEventUiModel, newItem: MarketsUpcomingEventUiModel): Any? =
        if (oldItem.copy(isItemCardExpanded = newItem.isItemCardExpanded) == newItem) {
            ChangeMarketsEventsItemPayload.PositionOpenCardChanged(newItem.isItemCardExpanded)
        } else {
            null
        }
}
