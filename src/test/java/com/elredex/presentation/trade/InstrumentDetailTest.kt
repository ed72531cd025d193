/*
 * Follows one instrument from the Trade tab to its detail screen and on to the terminal. On the
 * way it checks that the detail shows the user's one account and loads the chart page for XAUUSD
 * in the WebView. It also opens and dismisses the account-info sheet before pressing Trade.
 */
package com.elredex.presentation.trade

import android.webkit.WebView
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.ui.AccountInfoDialogFragment
import com.elredex.presentation.screens.terminal.ui.TerminalFragment
import com.elredex.presentation.screens.trade.detail.ui.TradeDetailFragment
import com.elredex.presentation.screens.trade.main.ui.TradeFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class InstrumentDetailTest : TradeAreaTest() {

    @Test
    fun detailShowsChartAccountCardInfoSheetAndTradesInTheTerminal() {
        val trade = signInToMainPage().openTab<TradeFragment>(R.id.tvTradeTab)
        waitUntil("instruments") { trade.requireView().rowWith(R.id.flItemsContentContainer, "XAUUSD") != null }
        trade.requireView().rowWith(R.id.flItemsContentContainer, "XAUUSD")!!.performClick()
        val detail = waitForScreen<TradeDetailFragment>()
        // single() fails unless the backend holds exactly one account, the one the card must show.
        val account = backend.state.accounts.values.single()
        waitUntil("account card and chart") {
            // The chart is checked through the shadow WebView's last loaded URL, so only the path
            // and symbol are asserted, not the page.
            detail.text(R.id.tvAccountNumber).contains(account.number) &&
                shadowOf(detail.requireView().findViewById<WebView>(R.id.wvContent)!!).lastLoadedUrl.orEmpty()
                    .contains("/trade-detail/?symbol=XAUUSD")
        }
        assertTrue(detail.text(R.id.tvInstrumentName), detail.text(R.id.tvInstrumentName) == "XAUUSD")
        detail.click(R.id.ivAccountInfo)
        // The sheet is dismissed and the looper idled so the next click reaches the detail screen.
        waitForFragment<AccountInfoDialogFragment>().dismiss()
        idle()
        detail.click(R.id.tvTradeBtn)
        waitForScreen<TerminalFragment>()
    }
}
