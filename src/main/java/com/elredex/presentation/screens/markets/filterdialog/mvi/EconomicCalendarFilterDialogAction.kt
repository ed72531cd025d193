/*
 * Actions of the economic calendar filter dialog: user clicks plus the InitData result that the
 * middleware returns for OnScreenOpened. Of these, only InitData changes the dialog state in the
 * reducer.
 */
package com.elredex.presentation.screens.markets.filterdialog.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarFilterResult

sealed class EconomicCalendarFilterDialogAction : Action {
    /**
     * Carries the filter already in use, which seeds the reducer's selection.
     */
    data class OnScreenOpened(val filterResult: EconomicCalendarFilterResult) : EconomicCalendarFilterDialogAction()
    data class OnItemCurrencyClicked(val currency: String) : EconomicCalendarFilterDialogAction()
    /**
     * volatility is a key of the importance label map, from 1 for low to 3 for high.
     */
    data class OnItemImportanceClicked(val volatility: Int) : EconomicCalendarFilterDialogAction()
    object OnApplyFiltersClicked : EconomicCalendarFilterDialogAction()
    object OnResetAllFiltersClicked : EconomicCalendarFilterDialogAction()

    // middleware result
    data class InitData(
        val filtersLabel: String,
        val currenciesLabel: String,
        val importanceLabel: String,
        val resetAllLabel: String,
        val apply: String,
        val importanceLabels: Map<Int, String>,
        val currencyIcons: Map<String, String>,
    ) : EconomicCalendarFilterDialogAction()
}
