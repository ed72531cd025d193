/*
 * Holds the terminal address, which stays empty until the opening action sets it.
 */
package com.elredex.presentation.screens.terminal.mvi

import com.elredex.presentation.base.mvi.State

data class TerminalState(val terminalUrl: String = "") : State
