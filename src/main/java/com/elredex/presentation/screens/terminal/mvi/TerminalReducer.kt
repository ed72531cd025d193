/*
 * Opening stores the argument's address with no news; back keeps the state and emits ComeBack, on
 * which the fragment pops the back stack.
 */
package com.elredex.presentation.screens.terminal.mvi

import com.elredex.presentation.base.mvi.Reducer

class TerminalReducer : Reducer<TerminalState, TerminalAction, TerminalNews> {
    override suspend fun reduce(oldState: TerminalState, action: TerminalAction): Pair<TerminalState, TerminalNews?> =
        when (action) {
            is TerminalAction.OnScreenOpened -> oldState.copy(terminalUrl = action.terminalArgument.terminalUrl) to null
            is TerminalAction.OnBackPressed -> oldState to TerminalNews.ComeBack
        }
}
