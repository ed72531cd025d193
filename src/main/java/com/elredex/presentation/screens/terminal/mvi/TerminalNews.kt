/*
 * The terminal screen's only one-off event, a request to leave it.
 */
package com.elredex.presentation.screens.terminal.mvi

import com.elredex.presentation.base.mvi.News

sealed class TerminalNews : News {
    object ComeBack : TerminalNews()
}
