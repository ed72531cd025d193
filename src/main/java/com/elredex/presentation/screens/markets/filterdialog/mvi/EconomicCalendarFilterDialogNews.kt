/*
 * One-shot results of the filter dialog reducer: a rebuilt chip list after every selection change,
 * and the chosen filter on Apply.
 */
package com.elredex.presentation.screens.markets.filterdialog.mvi

import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarCurrenciesUiModel
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarFilterResult
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarImportanceUiModel

sealed class EconomicCalendarFilterDialogNews : News {
    /**
     * Holds the full chip lists, not a delta. showResetButton is true while any currency or
     * volatility is selected.
     */
    data class UpdateEconomicCalendarData(
        val economicCalendarCurrenciesUiModel: List<EconomicCalendarCurrenciesUiModel>,
        val economicCalendarImportanceUiModel: List<EconomicCalendarImportanceUiModel>,
        val showResetButton: Boolean,
    ) : EconomicCalendarFilterDialogNews()
    data class UpdateAllFiltersResult(val selectedFilters: EconomicCalendarFilterResult) : EconomicCalendarFilterDialogNews()
}
