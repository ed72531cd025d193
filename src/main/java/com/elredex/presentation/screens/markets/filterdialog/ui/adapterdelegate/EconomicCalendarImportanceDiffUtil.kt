/*
 * Diff rules for importance chips: a chip is matched by its volatility level and counts as changed
 * when any field differs.
 */
package com.elredex.presentation.screens.markets.filterdialog.ui.adapterdelegate

import androidx.recyclerview.widget.DiffUtil
import com.elredex.presentation.screens.markets.filterdialog.ui.model.ChangeEconomicCalendarDialogItemPayload
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarImportanceUiModel

class EconomicCalendarImportanceDiffUtil : DiffUtil.ItemCallback<EconomicCalendarImportanceUiModel>() {
    override fun areItemsTheSame(oldItem: EconomicCalendarImportanceUiModel, newItem: EconomicCalendarImportanceUiModel) =
        oldItem.volatility == newItem.volatility

    override fun areContentsTheSame(oldItem: EconomicCalendarImportanceUiModel, newItem: EconomicCalendarImportanceUiModel) =
        oldItem == newItem

    /**
     * Payloads are requested only for matched chips with differing contents. With the same label
     * only the colors can differ, so the payload carries the new color ids, e.g. grey_100 and
     * grey_900 when a chip is deselected. A changed label returns null for a full rebind.
     */
    override fun getChangePayload(oldItem: EconomicCalendarImportanceUiModel, newItem: EconomicCalendarImportanceUiModel): Any? =
        if (oldItem.importanceLabel == newItem.importanceLabel) {
            ChangeEconomicCalendarDialogItemPayload.OnItemSelectedChanged(newItem.tabBackgroundColorId, newItem.tabLabelColorId)
        } else {
            null
        }
}
