/*
 * A store with only a reducer: terminal actions need no middleware or observer.
 */
package com.elredex.presentation.screens.terminal.mvi

import com.elredex.presentation.base.mvi.Store

class TerminalStore : Store<TerminalState, TerminalAction, TerminalNews>() {
    init {
        setReducer(TerminalReducer())
    }
}
