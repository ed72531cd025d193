/*
 * Holds the store of the repeat-PIN screen and the state, action and news flows the base view
 * model works with.
 */
package com.elredex.presentation.screens.createrepeatpin.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.createrepeatpin.mvi.CreateRepeatPinAction
import com.elredex.presentation.screens.createrepeatpin.mvi.CreateRepeatPinNews
import com.elredex.presentation.screens.createrepeatpin.mvi.CreateRepeatPinState
import com.elredex.presentation.screens.createrepeatpin.mvi.CreateRepeatPinStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class CreateRepeatPinViewModel(
    override val store: CreateRepeatPinStore,
) : BaseViewModel<CreateRepeatPinState, CreateRepeatPinAction, CreateRepeatPinNews>() {
    /**
     * Starts from the default state: empty labels, no filled dot (index -1) and not loading.
     */
    override val stateFlow = MutableStateFlow(CreateRepeatPinState())
    override val actionFlow = MutableSharedFlow<CreateRepeatPinAction>()
    /**
     * With no replay and no buffer, a news item reaches only the collectors present when it is
     * emitted.
     */
    override val newsFlow = MutableSharedFlow<CreateRepeatPinNews>()
}
