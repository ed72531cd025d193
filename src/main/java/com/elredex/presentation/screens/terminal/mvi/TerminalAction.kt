/*
 * Inputs of the terminal screen: opening carries the address to load, and back carries nothing.
 */
package com.elredex.presentation.screens.terminal.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.terminal.ui.model.TerminalArgument

sealed class TerminalAction : Action {
    data class OnScreenOpened(val terminalArgument: TerminalArgument) : TerminalAction()
    object OnBackPressed : TerminalAction()
}
