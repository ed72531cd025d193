/*
 * Gives the bonuses screen's view model its flows and store for BaseViewModel. State starts from a
 * default BonusesState. The action and news shared flows keep no replay, so a collector that
 * starts late misses earlier emissions. The injected BonusesStore is exposed unchanged.
 */
package com.elredex.presentation.screens.bonuses.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.bonuses.mvi.BonusesAction
import com.elredex.presentation.screens.bonuses.mvi.BonusesNews
import com.elredex.presentation.screens.bonuses.mvi.BonusesState
import com.elredex.presentation.screens.bonuses.mvi.BonusesStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class BonusesViewModel(bonusesStore: BonusesStore) : BaseViewModel<BonusesState, BonusesAction, BonusesNews>() {

    override val stateFlow: MutableStateFlow<BonusesState> = MutableStateFlow(BonusesState())

    override val actionFlow: MutableSharedFlow<BonusesAction> = MutableSharedFlow()

    override val newsFlow: MutableSharedFlow<BonusesNews> = MutableSharedFlow()

    override val store: BonusesStore = bonusesStore

}
