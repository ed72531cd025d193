/*
 * Diff rules for currency chips: a chip is matched by its currency code and counts as changed when
 * any field differs.
 */
package com.elredex.presentation.screens.markets.filterdialog.ui.adapterdelegate

import androidx.recyclerview.widget.DiffUtil
import com.elredex.presentation.screens.markets.filterdialog.ui.model.ChangeEconomicCalendarDialogItemPayload
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarCurrenciesUiModel

class EconomicCalendarCurrenciesDiffUtil : DiffUtil.ItemCallback<EconomicCalendarCurrenciesUiModel>() {
    override fun areItemsTheSame(oldItem: EconomicCalendarCurrenciesUiModel, newItem: EconomicCalendarCurrenciesUiModel) =
        oldItem.currency == newItem.currency

    override fun areContentsTheSame(oldItem: EconomicCalendarCurrenciesUiModel, newItem: EconomicCalendarCurrenciesUiModel) =
        oldItem == newItem

    /**
     * DiffUtil asks for a payload only for matched items whose contents differ. With an unchanged
     * icon only the colors can differ, so the payload carries the new ids, e.g. blue_400 and white
     * when a chip becomes selected. A changed icon returns null, which means a full rebind.
     */
    override fun getChangePayload(oldItem: EconomicCalendarCurrenciesUiModel, newItem: EconomicCalendarCurrenciesUiModel): Any? =
        if (oldItem.countryIcon == newItem.countryIcon) {
            ChangeEconomicCalendarDialogItemPayload.OnItemSelectedChanged(newItem.tabBackgroundColorId, newItem.tabLabelColorId)
        } else {
            null
        }
}
