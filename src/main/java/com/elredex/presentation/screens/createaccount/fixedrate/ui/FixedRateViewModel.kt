/*
 * Supplies the base ViewModel with the store and its three flows. State starts from a default
 * FixedRateState. Actions and news use MutableSharedFlow with no replay or buffer, so an emit
 * suspends until every collector takes it and is lost when none are collecting.
 */
package com.elredex.presentation.screens.createaccount.fixedrate.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.createaccount.fixedrate.mvi.FixedRateAction
import com.elredex.presentation.screens.createaccount.fixedrate.mvi.FixedRateNews
import com.elredex.presentation.screens.createaccount.fixedrate.mvi.FixedRateState
import com.elredex.presentation.screens.createaccount.fixedrate.mvi.FixedRateStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class FixedRateViewModel(
  fixedRateStore: FixedRateStore
) : BaseViewModel<FixedRateState, FixedRateAction, FixedRateNews>() {

  override val stateFlow: MutableStateFlow<FixedRateState> =
    MutableStateFlow(FixedRateState())
  override val actionFlow: MutableSharedFlow<FixedRateAction> = MutableSharedFlow()
  override val newsFlow: MutableSharedFlow<FixedRateNews> = MutableSharedFlow()
  override val store: FixedRateStore = fixedRateStore
}
