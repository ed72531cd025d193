/*
 * One-shot outcomes of the currency picker: leave with no result, or leave carrying the chosen
 * currency.
 */
package com.elredex.presentation.screens.createaccount.currency.mvi

import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.createaccount.currency.ui.model.CurrencyUiModel

sealed class CurrencyNews : News {
    object ComeBack : CurrencyNews()
    data class ComeBackWithResult(val selectedCurrency: CurrencyUiModel) : CurrencyNews()
}
