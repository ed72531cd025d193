/*
 * Builds the navigation directions the main page and its tabs use to open other destinations.
 * Destinations that need no input get an ActionOnlyNavDirections with just the action id. The rest
 * go through the private WithArguments wrapper, which pairs an action id with a lambda that fills
 * a Bundle under a fixed key. The Bundle is only built when arguments is read, so each factory
 * call stays cheap. A destination that reads these values must use the same key strings.
 */
package com.elredex.presentation.screens.main.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.banner.ui.model.BannerArguments
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountType
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import com.elredex.presentation.screens.terminal.ui.model.TerminalArgument
import com.elredex.presentation.screens.trade.search.ui.model.TradeInstrumentsArgument
import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenArgument
import fadhil.hakim.trading.R

/**
 * Everything the hub and its tabs open on top of themselves.
 */
class MainPageFragmentDirections private constructor() {

    /**
     * Being a data class, equality compares actionId and the fill lambda by reference, and each
     * factory call creates a new lambda. So two directions built by separate calls are not equal,
     * even with equal arguments.
     */
    private data class WithArguments(override val actionId: Int, private val fill: Bundle.() -> Unit) : NavDirections {
        /**
         * A new Bundle is built and filled on every read, so changing a returned Bundle does not
         * affect later reads.
         */
        override val arguments: Bundle get() = Bundle().apply(fill)
    }

    companion object {
        fun mainPageToProfileMenu(): NavDirections = ActionOnlyNavDirections(R.id.mainPageToProfileMenu)

        fun mainPageToEconomicCalendar(): NavDirections = ActionOnlyNavDirections(R.id.mainPageToEconomicCalendar)

        fun mainPageToSpa(spaArguments: SpaArgument): NavDirections =
            WithArguments(R.id.mainPageToSpa) { putParcelable("spaArguments", spaArguments) }

        fun mainPageToTerminal(terminalArguments: TerminalArgument): NavDirections =
            WithArguments(R.id.mainPageToTerminal) { putParcelable("terminalArguments", terminalArguments) }

        fun mainPageToVerificationStubScreen(verificationStubScreenArgument: VerificationStubScreenArgument): NavDirections =
            WithArguments(R.id.mainPageToVerificationStubScreen) {
                putParcelable("verificationStubScreenArgument", verificationStubScreenArgument)
            }

        /**
         * Unlike the parcelable arguments, ChooseAccountType is stored with putSerializable, so
         * the receiving side has to read it as a Serializable.
         */
        fun mainPageToChooseAccountType(chooseAccountType: ChooseAccountType): NavDirections =
            WithArguments(R.id.mainPageToChooseAccountType) { putSerializable("chooseAccountType", chooseAccountType) }

        fun mainPageToAccountSettings(accountId: String): NavDirections =
            WithArguments(R.id.mainPageToAccountSettings) { putString("accountId", accountId) }

        fun mainPageToTradeDetail(instrumentSymbol: String): NavDirections =
            WithArguments(R.id.mainPageToTradeDetail) { putString("instrumentSymbol", instrumentSymbol) }

        fun mainPageToBanner(bannerArguments: BannerArguments): NavDirections =
            WithArguments(R.id.mainPageToBanner) { putParcelable("bannerArguments", bannerArguments) }

        fun mainPageToTradeSearch(instruments: TradeInstrumentsArgument): NavDirections =
            WithArguments(R.id.mainPageToTradeSearch) { putParcelable("instruments", instruments) }
    }
}
