/*
 * Store for the fixed-rate picker. It installs FixedRateReducer and sets no middleware here.
 */
package com.elredex.presentation.screens.createaccount.fixedrate.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper

class FixedRateStore(labelHelper: LabelHelper) : Store<FixedRateState, FixedRateAction, FixedRateNews>() {
    init {
        setReducer(FixedRateReducer(labelHelper))
    }
}
