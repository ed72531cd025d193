/*
 * Tracks which currencies and importance levels are selected in the filter dialog and turns each
 * change into news carrying the full chip lists. The selection and the label and icon maps live in
 * fields of this instance, while the state holds only label texts. OnScreenOpened seeds the
 * selection and InitData supplies the maps and emits the first lists. Clicks and reset rebuild the
 * lists, and Apply reports the selection as a filter result.
 */
package com.elredex.presentation.screens.markets.filterdialog.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarCurrenciesUiModel
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarFilterResult
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarImportanceUiModel
import fadhil.hakim.trading.R

/**
 * Keeps the selection here, so Apply reports it at once, before the sheet closes.
 */
class EconomicCalendarFilterDialogReducer :
    Reducer<EconomicCalendarFilterDialogState, EconomicCalendarFilterDialogAction, EconomicCalendarFilterDialogNews> {

    /**
     * Changed only by seeding, toggle and reset. Toggle adds a missing value or removes a present
     * one.
     */
    private var selectedVolatility = listOf<Int>()
    private var selectedCurrencies = listOf<String>()
    /**
     * Both maps stay empty until InitData arrives, so lists built before then have no items. Their
     * iteration order sets the chip order.
     */
    private var importanceLabels = mapOf<Int, String>()
    private var currencyIcons = mapOf<String, String>()

    override suspend fun reduce(
        oldState: EconomicCalendarFilterDialogState,
        action: EconomicCalendarFilterDialogAction,
    ): Pair<EconomicCalendarFilterDialogState, EconomicCalendarFilterDialogNews?> = when (action) {
        is EconomicCalendarFilterDialogAction.OnScreenOpened -> {
            // No news here: the maps may still be empty, and InitData emits the first lists once
            // they are filled.
            selectedVolatility = action.filterResult.volatility
            selectedCurrencies = action.filterResult.currencies
            oldState to null
        }
        is EconomicCalendarFilterDialogAction.InitData -> {
            // The maps are stored before dataNews runs, because dataNews reads them to build the
            // chips.
            importanceLabels = action.importanceLabels
            currencyIcons = action.currencyIcons
            oldState.copy(
                filtersLabel = action.filtersLabel,
                currenciesLabel = action.currenciesLabel,
                importanceLabel = action.importanceLabel,
                resetAllLabel = action.resetAllLabel,
                apply = action.apply,
            ) to dataNews()
        }
        is EconomicCalendarFilterDialogAction.OnItemCurrencyClicked -> {
            selectedCurrencies = selectedCurrencies.toggle(action.currency)
            oldState to dataNews()
        }
        is EconomicCalendarFilterDialogAction.OnItemImportanceClicked -> {
            // Toggling keeps click order: clicking 3 then 1 gives [3, 1]. Apply reports that list
            // sorted as [1, 3], while currencies are reported in click order.
            selectedVolatility = selectedVolatility.toggle(action.volatility)
            oldState to dataNews()
        }
        is EconomicCalendarFilterDialogAction.OnApplyFiltersClicked -> oldState to
            EconomicCalendarFilterDialogNews.UpdateAllFiltersResult(
                EconomicCalendarFilterResult(volatility = selectedVolatility.sorted(), currencies = selectedCurrencies)
            )
        is EconomicCalendarFilterDialogAction.OnResetAllFiltersClicked -> {
            // Clearing both lists makes every chip unselected and hides the reset button in the
            // emitted lists.
            selectedVolatility = emptyList()
            selectedCurrencies = emptyList()
            oldState to dataNews()
        }
    }

    /**
     * minus drops the first equal element and plus appends. For example, [1, 3] toggled with 3
     * gives [1], and toggled with 2 gives [1, 3, 2].
     */
    private fun <T> List<T>.toggle(value: T): List<T> = if (contains(value)) minus(value) else plus(value)

    /**
     * Rebuilt from scratch each time. A selected value missing from the maps gets no chip but
     * still counts toward showResetButton and is still reported on Apply.
     */
    private fun dataNews() = EconomicCalendarFilterDialogNews.UpdateEconomicCalendarData(
        economicCalendarCurrenciesUiModel = currencyIcons.map { (currency, icon) ->
            val isSelected = selectedCurrencies.contains(currency)
            EconomicCalendarCurrenciesUiModel(currency, icon, backgroundColor(isSelected), labelColor(isSelected))
        },
        economicCalendarImportanceUiModel = importanceLabels.map { (volatility, label) ->
            val isSelected = selectedVolatility.contains(volatility)
            EconomicCalendarImportanceUiModel(volatility, label, backgroundColor(isSelected), labelColor(isSelected))
        },
        showResetButton = selectedVolatility.isNotEmpty() || selectedCurrencies.isNotEmpty(),
    )

    /**
     * A selected chip gets the blue background and a white label, an unselected one the grey pair.
     * These resource ids are what the diff payloads carry.
     */
    private fun backgroundColor(isSelected: Boolean) = if (isSelected) R.color.blue_400 else R.color.grey_100

    private fun labelColor(isSelected: Boolean) = if (isSelected) R.color.white else R.color.grey_900
}
