/*
 * Navigation targets from trade detail: the terminal, an SPA page and the verification stub. Each
 * direction pairs a navigation action id with a Bundle that holds its Parcelable argument under a
 * fixed key; the terminal key terminalArguments must match what TerminalFragmentArgs reads. The
 * middleware builds them through the companion functions.
 */
package com.elredex.presentation.screens.trade.detail.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import com.elredex.presentation.screens.terminal.ui.model.TerminalArgument
import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenArgument
import fadhil.hakim.trading.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class TradeDetailFragmentDirections private constructor() {
    data class TradeDetailToTerminal(val terminalArguments: TerminalArgument) : NavDirections {
        override val actionId: Int = R.id.tradeDetailToTerminal
        /**
         * Each read of arguments builds a new Bundle.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("terminalArguments", terminalArguments) }
    }

    data class TradeDetailToSpa(val spaArguments: SpaArgument) : NavDirections {
        override val actionId: Int = R.id.tradeDetailToSpa
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("spaArguments", spaArguments) }
    }

    data class TradeDetailToVerificationStubScreen(
        val verificationStubScreenArgument: VerificationStubScreenArgument,
    ) : NavDirections {
        override val actionId: Int = R.id.tradeDetailToVerificationStubScreen
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("verificationStubScreenArgument", verificationStubScreenArgument) }
    }

    companion object {
        /**
         * The factories return the NavDirections interface, so callers depend on no concrete
         * class.
         */
        fun tradeDetailToTerminal(terminalArguments: TerminalArgument): NavDirections =
            TradeDetailToTerminal(terminalArguments)

        fun tradeDetailToSpa(spaArguments: SpaArgument): NavDirections = TradeDetailToSpa(spaArguments)

        fun tradeDetailToVerificationStubScreen(verificationStubScreenArgument: VerificationStubScreenArgument): NavDirections =
            TradeDetailToVerificationStubScreen(verificationStubScreenArgument)
    }
}
