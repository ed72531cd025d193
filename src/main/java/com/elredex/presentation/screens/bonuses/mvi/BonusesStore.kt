/*
 * Configures the bonuses store with an empty middleware list and a BonusesReducer built from the
 * given label helper.
 */
package com.elredex.presentation.screens.bonuses.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper

open class BonusesStore(labelHelper: LabelHelper) :
    Store<BonusesState, BonusesAction, BonusesNews>() {
    init {
        middlewares = emptyList()
        setReducer(BonusesReducer(labelHelper))
    }
}
