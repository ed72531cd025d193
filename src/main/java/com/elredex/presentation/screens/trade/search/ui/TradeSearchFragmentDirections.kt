/*
 * Navigation directions out of the search screen, to the instrument detail or the terminal, each
 * pairing an action id with its argument bundle.
 */
package com.elredex.presentation.screens.trade.search.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.terminal.ui.model.TerminalArgument
import fadhil.hakim.trading.R

/**
 * The private constructor means instances come only from the companion factories.
 */
class TradeSearchFragmentDirections private constructor() {
    data class TradeSearchToTradeDetail(val instrumentSymbol: String) : NavDirections {
        override val actionId: Int = R.id.tradeSearchToTradeDetail
        /**
         * Builds a new Bundle on each read, with the symbol under the key "instrumentSymbol".
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("instrumentSymbol", instrumentSymbol) }
    }

    data class TradeSearchToTerminal(val terminalArguments: TerminalArgument) : NavDirections {
        override val actionId: Int = R.id.tradeSearchToTerminal
        /**
         * Puts the terminal argument into the Bundle as a Parcelable under "terminalArguments".
         */
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("terminalArguments", terminalArguments) }
    }

    companion object {
        fun tradeSearchToTradeDetail(instrumentSymbol: String): NavDirections = TradeSearchToTradeDetail(instrumentSymbol)

        fun tradeSearchToTerminal(terminalArguments: TerminalArgument): NavDirections =
            TradeSearchToTerminal(terminalArguments)
    }
}
