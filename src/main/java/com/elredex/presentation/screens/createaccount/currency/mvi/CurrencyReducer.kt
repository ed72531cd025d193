/*
 * Turns each currency-picker action into a new state and an optional one-shot news item; its only
 * outside call reads a label. Opening fills the title and the list from the argument, and back
 * emits ComeBack. A tap re-marks the list and emits the tapped currency with its selected flag
 * set.
 */
package com.elredex.presentation.screens.createaccount.currency.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper

class CurrencyReducer(private val labelHelper: LabelHelper) : Reducer<CurrencyState, CurrencyAction, CurrencyNews> {
    override suspend fun reduce(oldState: CurrencyState, action: CurrencyAction): Pair<CurrencyState, CurrencyNews?> =
        when (action) {
            is CurrencyAction.OnScreenOpened -> oldState.copy(
                toolbarTitle = labelHelper.getLabel("mobile.create_account.currency_title"),
                listOfCurrencies = action.currencyArgument.listOfCurrencies,
            ) to null
            is CurrencyAction.OnBackPressed -> oldState to CurrencyNews.ComeBack
            // The picked row is marked so the form shows it as the choice.
            is CurrencyAction.OnCurrencyClicked -> oldState.copy(
                listOfCurrencies = oldState.listOfCurrencies.map {
                    // Only rows whose id equals the tapped id are marked, and every other row is
                    // cleared. At most one row stays selected unless ids repeat.
                    it.copy(isCurrencySelected = it.id == action.currencyUiModel.id)
                },
            ) to CurrencyNews.ComeBackWithResult(action.currencyUiModel.copy(isCurrencySelected = true))
        }
}
