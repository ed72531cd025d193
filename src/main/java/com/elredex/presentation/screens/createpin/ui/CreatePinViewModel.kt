/*
 * Holds the create-PIN screen's MVI wiring for BaseViewModel: a state flow, action and news flows,
 * and the store handed in through the constructor.
 */
package com.elredex.presentation.screens.createpin.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.createpin.mvi.CreatePinAction
import com.elredex.presentation.screens.createpin.mvi.CreatePinNews
import com.elredex.presentation.screens.createpin.mvi.CreatePinState
import com.elredex.presentation.screens.createpin.mvi.CreatePinStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class CreatePinViewModel(createPinStore: CreatePinStore) :
  BaseViewModel<CreatePinState, CreatePinAction, CreatePinNews>() {
  /**
   * Starts from a default CreatePinState until the first update arrives.
   */
  public override val stateFlow: MutableStateFlow<CreatePinState> =
      MutableStateFlow(CreatePinState())

  /**
   * With no replay or buffer, emit suspends until active collectors take the value, and emissions
   * with no collector are dropped.
   */
  public override val actionFlow: MutableSharedFlow<CreatePinAction> = MutableSharedFlow()

  public override val newsFlow: MutableSharedFlow<CreatePinNews> = MutableSharedFlow()

  public override val store: CreatePinStore = createPinStore
}
