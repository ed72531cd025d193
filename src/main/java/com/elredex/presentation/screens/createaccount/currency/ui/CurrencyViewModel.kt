/*
 * Connects CurrencyStore to the state, action and news flows that BaseViewModel expects. The
 * screen starts from a default CurrencyState().
 */
package com.elredex.presentation.screens.createaccount.currency.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.createaccount.currency.mvi.CurrencyAction
import com.elredex.presentation.screens.createaccount.currency.mvi.CurrencyNews
import com.elredex.presentation.screens.createaccount.currency.mvi.CurrencyState
import com.elredex.presentation.screens.createaccount.currency.mvi.CurrencyStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class CurrencyViewModel(
    currencyStore: CurrencyStore,
) : BaseViewModel<CurrencyState, CurrencyAction, CurrencyNews>() {
    override val stateFlow = MutableStateFlow(CurrencyState())
    /**
     * With no replay or buffer, an action emitted while nothing is collecting is dropped, not
     * queued.
     */
    override val actionFlow = MutableSharedFlow<CurrencyAction>()
    /**
     * Likewise, news emitted with no collector is lost rather than delivered later.
     */
    override val newsFlow = MutableSharedFlow<CurrencyNews>()
    override val store: CurrencyStore = currencyStore
}
