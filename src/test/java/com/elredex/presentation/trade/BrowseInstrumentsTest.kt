package com.elredex.presentation.trade

import com.elredex.presentation.screens.trade.main.ui.TradeFragment
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.ChooseAccountTypeFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BrowseInstrumentsTest : TradeAreaTest() {

    @Test
    fun tradeTabShowsCategoriesFavouritesLiveBidAndDailyChange() {
        val trade = signInToMainPage().openTab<TradeFragment>(R.id.tvTradeTab)
        // The Favorites category (the stand-in's starting favourites) comes first, then the common ones.
        waitUntil("categories") { trade.requireView().findViewById<android.view.View>(R.id.rvListOfInstrumentCategories)!!.texts().size > 1 }
        val categories = trade.requireView().findViewById<android.view.View>(R.id.rvListOfInstrumentCategories)!!.texts()
        assertEquals("Favorites", categories.first())
        assertTrue(categories.toString(), "Forex" in categories)
        // Live bid from the stream's ticks, daily change from the previous day's close.
        waitUntil("EURUSD with a bid and a daily change") {
            val row = trade.requireView().rowWith(R.id.flItemsContentContainer, "EURUSD")!!
            row.findViewById<android.widget.TextView>(R.id.tvInstrumentPriceValue)!!.text.matches(Regex("\\d+\\.\\d{5}")) &&
                row.findViewById<android.widget.TextView>(R.id.tvInstrumentDailyChange)!!.text.endsWith("%")
        }
        val favourites = trade.requireView().all(R.id.tvInstrumentName).map { (it as android.widget.TextView).text.toString() }
        assertTrue(favourites.toString(), favourites.containsAll(listOf("BTCUSD", "EURUSD", "XAUUSD")))
    }

    @Test
    fun mt4AccountGetsTheStubThatOpensANewRealAccount() {
        val user = backend.seedDemoUser().apply { isVerified = true }
        synchronized(backend.state) {
            user.activeAccountId = backend.state.createAccount(user, "mt4", true, "mt4-demo", "Standard", "USD", 5_000.0, 100, "Trade1234", null).id
        }
        val trade = signInToMainPage().openTab<TradeFragment>(R.id.tvTradeTab)
        waitUntil("the MT4 stub") { trade.requireView().findViewById<android.view.View>(R.id.llTradeStubContainer)!!.isShown }
        assertTrue(trade.requireView().all(R.id.flItemsContentContainer).isEmpty())
        trade.click(R.id.tvTradeStubButton)
        waitForScreen<ChooseAccountTypeFragment>()
    }
}
