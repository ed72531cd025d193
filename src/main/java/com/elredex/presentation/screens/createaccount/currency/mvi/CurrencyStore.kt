/*
 * Store for the currency picker. It installs CurrencyReducer and sets no middleware here, so every
 * action is handled by the reducer alone.
 */
package com.elredex.presentation.screens.createaccount.currency.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper

class CurrencyStore(labelHelper: LabelHelper) : Store<CurrencyState, CurrencyAction, CurrencyNews>() {
    init {
        setReducer(CurrencyReducer(labelHelper))
    }
}
