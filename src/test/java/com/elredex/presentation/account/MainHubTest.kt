package com.elredex.presentation.account

import com.elredex.presentation.screens.markets.main.ui.MarketsFragment
import com.elredex.presentation.screens.trade.main.ui.TradeFragment
import fadhil.hakim.trading.R
import org.junit.Test

class MainHubTest : AccountAppTest() {

    /** Job 16/17: the hub opens on the Account tab with the active account and its open position; the tabs switch. */
    @Test
    fun hubShowsTheActiveAccountAndSwitchesTabs() {
        val tab = accountTab()
        waitUntil("the open position counted") { tab.text(R.id.tvPositionsOpenCounter).contains("1") }

        main.click(R.id.tvTradeTab)
        waitUntil("the trade tab") { main.childFragmentManager.fragments.any { it is TradeFragment && it.isVisible } }
        main.click(R.id.tvMarketsTab)
        waitUntil("the markets tab") { main.childFragmentManager.fragments.any { it is MarketsFragment && it.isVisible } }
        main.click(R.id.tvAccountTab)
        waitUntil("the account tab again") { tab().isVisible }
    }
}
