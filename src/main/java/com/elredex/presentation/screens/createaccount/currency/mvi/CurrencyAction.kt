/*
 * The three inputs the currency picker's reducer handles: opening with the list passed in, going
 * back without a choice, and tapping one currency row.
 */
package com.elredex.presentation.screens.createaccount.currency.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.createaccount.currency.ui.model.CurrencyArgument
import com.elredex.presentation.screens.createaccount.currency.ui.model.CurrencyUiModel

sealed class CurrencyAction : Action {
    data class OnScreenOpened(val currencyArgument: CurrencyArgument) : CurrencyAction()
    object OnBackPressed : CurrencyAction()
    data class OnCurrencyClicked(val currencyUiModel: CurrencyUiModel) : CurrencyAction()
}
