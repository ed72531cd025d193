/*
 * Connects the create-account store to the shared view-model base. It starts the state flow with
 * all defaults, nothing loading and every optional row hidden. It also creates separate shared
 * flows for actions and one-shot news, made with no replay, so a collector that subscribes late
 * misses earlier items.
 */
package com.elredex.presentation.screens.createaccount.main.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.createaccount.main.mvi.CreateAccountMainAction
import com.elredex.presentation.screens.createaccount.main.mvi.CreateAccountMainNews
import com.elredex.presentation.screens.createaccount.main.mvi.CreateAccountMainState
import com.elredex.presentation.screens.createaccount.main.mvi.CreateAccountMainStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class CreateAccountMainViewModel(
    override val store: CreateAccountMainStore,
) : BaseViewModel<CreateAccountMainState, CreateAccountMainAction, CreateAccountMainNews>() {
    override val stateFlow = MutableStateFlow(CreateAccountMainState())
    override val actionFlow = MutableSharedFlow<CreateAccountMainAction>()
    override val newsFlow = MutableSharedFlow<CreateAccountMainNews>()
}
