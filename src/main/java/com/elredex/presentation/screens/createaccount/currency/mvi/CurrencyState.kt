/*
 * Render state of the currency picker. The title and the list stay empty until OnScreenOpened
 * fills them.
 */
package com.elredex.presentation.screens.createaccount.currency.mvi

import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.createaccount.currency.ui.model.CurrencyUiModel

data class CurrencyState(
    val toolbarTitle: String = "",
    val listOfCurrencies: List<CurrencyUiModel> = emptyList(),
) : State
