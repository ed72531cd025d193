/*
 * Supplies the state, action and news flows and the store that BaseViewModel works with. Screen
 * logic lives in the store and the base class, not here.
 */
package com.elredex.presentation.screens.createaccount.final_.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.createaccount.final_.mvi.CreateAccountFinalAction
import com.elredex.presentation.screens.createaccount.final_.mvi.CreateAccountFinalNews
import com.elredex.presentation.screens.createaccount.final_.mvi.CreateAccountFinalState
import com.elredex.presentation.screens.createaccount.final_.mvi.CreateAccountFinalStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class CreateAccountFinalViewModel(
    createAccountFinalStore: CreateAccountFinalStore
) : BaseViewModel<CreateAccountFinalState, CreateAccountFinalAction, CreateAccountFinalNews>() {
    /**
     * Starts from a default-constructed state, so the flow holds a value before anything updates
     * it.
     */
    override val stateFlow: MutableStateFlow<CreateAccountFinalState> =
        MutableStateFlow(CreateAccountFinalState())

    /**
     * Both shared flows have no replay, so a value emitted while nothing collects is lost and is
     * never redelivered to a later collector.
     */
    override val actionFlow = MutableSharedFlow<CreateAccountFinalAction>()
    override val newsFlow = MutableSharedFlow<CreateAccountFinalNews>()

    override val store: CreateAccountFinalStore = createAccountFinalStore
}
