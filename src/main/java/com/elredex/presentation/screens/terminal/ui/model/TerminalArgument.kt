package com.elredex.presentation.screens.terminal.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The web trading terminal to open.
 */
@Parcelize
data class TerminalArgument(val terminalUrl: String) : Parcelable
