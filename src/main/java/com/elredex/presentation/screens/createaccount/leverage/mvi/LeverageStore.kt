/*
 * Store for the leverage picker. LeverageReducer is the only handler set here.
 */
package com.elredex.presentation.screens.createaccount.leverage.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper

class LeverageStore(labelHelper: LabelHelper) : Store<LeverageState, LeverageAction, LeverageNews>() {
    init {
        setReducer(LeverageReducer(labelHelper))
    }
}
