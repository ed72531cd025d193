/*
 * Hands the base view model its flows and its store. The state flow starts at an empty
 * TerminalState, so nothing loads until the opening action sets an address. The action and news
 * flows are shared flows with no replay.
 */
package com.elredex.presentation.screens.terminal.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.terminal.mvi.TerminalAction
import com.elredex.presentation.screens.terminal.mvi.TerminalNews
import com.elredex.presentation.screens.terminal.mvi.TerminalState
import com.elredex.presentation.screens.terminal.mvi.TerminalStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class TerminalViewModel(
    terminalStore: TerminalStore,
) : BaseViewModel<TerminalState, TerminalAction, TerminalNews>() {
    override val stateFlow = MutableStateFlow(TerminalState())
    override val actionFlow = MutableSharedFlow<TerminalAction>()
    override val newsFlow = MutableSharedFlow<TerminalNews>()
    override val store: TerminalStore = terminalStore
}
