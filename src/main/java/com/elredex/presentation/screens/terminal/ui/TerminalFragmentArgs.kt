/*
 * Reads the terminal screen's navigation argument from a Bundle under the key terminalArguments,
 * the same key the trade detail directions write. A missing argument throws
 * IllegalArgumentException instead of yielding null.
 */
package com.elredex.presentation.screens.terminal.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.terminal.ui.model.TerminalArgument

data class TerminalFragmentArgs(
    val terminalArguments: TerminalArgument,
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): TerminalFragmentArgs {
            bundle.setClassLoader(TerminalFragmentArgs::class.java.classLoader)
            val argument = bundle.getParcelable<TerminalArgument>("terminalArguments")
                ?: throw IllegalArgumentException("Required argument \"terminalArguments\" is missing")
            return TerminalFragmentArgs(argument)
        }
    }
}
