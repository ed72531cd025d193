/*
 * Checks the Trade tab against the backend's seeded accounts and market data. It covers the
 * category list and the first instrument rows, a favourite that survives an account switch, and
 * the stub shown for an MT4 account. Rows are found by their text with rowWith and all from
 * TradeAreaTest. Favourites are read back from DefaultPreference, where they are kept as one
 * slash-separated string.
 */
package com.elredex.presentation.trade

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elredex.data.preference.DefaultPreference
import com.elredex.presentation.screens.account.accountsdialog.ui.AccountsDialogFragment
import com.elredex.presentation.screens.trade.main.ui.TradeFragment
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.ChooseAccountTypeFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

class BrowseInstrumentsTest : TradeAreaTest() {

    @Test
    fun tradeTabShowsCategoriesFavouritesLiveBidAndDailyChange() {
        val trade = signInToMainPage().openTab<TradeFragment>(R.id.tvTradeTab)
        // The Favorites category (the stand-in's starting favourites) comes first, then the common ones.
        waitUntil("categories") { trade.requireView().findViewById<android.view.View>(R.id.rvListOfInstrumentCategories)!!.texts().size > 1 }
        // Read once more than one label is there, so both checks see a filled list.
        val categories = trade.requireView().findViewById<android.view.View>(R.id.rvListOfInstrumentCategories)!!.texts()
        assertEquals("Favorites", categories.first())
        assertTrue(categories.toString(), "Forex" in categories)
        // Live bid from the stream's ticks, daily change from the previous day's close.
        waitUntil("EURUSD with a bid and a daily change") {
            val row = trade.requireView().rowWith(R.id.flItemsContentContainer, "EURUSD")!!
            // The bid must have five decimals: 1.08345 matches, but 1.0834 does not. Both
            // conditions must hold on the same pass.
            row.findViewById<android.widget.TextView>(R.id.tvInstrumentPriceValue)!!.text.matches(Regex("\\d+\\.\\d{5}")) &&
                row.findViewById<android.widget.TextView>(R.id.tvInstrumentDailyChange)!!.text.endsWith("%")
        }
        val favourites = trade.requireView().all(R.id.tvInstrumentName).map { (it as android.widget.TextView).text.toString() }
        // The names are gathered from the whole Trade view; the three favourites must all be
        // present, in any order.
        assertTrue(favourites.toString(), favourites.containsAll(listOf("BTCUSD", "EURUSD", "XAUUSD")))
    }

    /** A favourite added on the Trade tab is still one once a switch of account has built the categories again. */
    @Test
    fun aFavouriteAddedOnTheTradeTabOutlivesAnAccountSwitch() {
        val user = backend.seedDemoUser()
        // A second account for the same user gives the accounts sheet another row to switch to.
        val other = backend.state.createAccount(user, "mt5", true, "mt5-demo", "Standard", "USD", 2_500.0, 100, "Demo54321", null)
        val trade = signInToMainPage().openTab<TradeFragment>(R.id.tvTradeTab)
        val view = trade.requireView()
        waitUntil("the Forex category") { view.rowWith(R.id.tvTradeInstrumentCategoryName, "Forex") != null }
        view.rowWith(R.id.tvTradeInstrumentCategoryName, "Forex")!!.performClick()
        waitUntil("GBPUSD") { view.rowWith(R.id.flItemsContentContainer, "GBPUSD") != null }
        (view.rowWith(R.id.flItemsContentContainer, "GBPUSD")!!.parent as View).findViewById<View>(R.id.flActionButtonContainer)!!.performClick()
        // The stored string is split on slashes, so "BTCUSD/EURUSD/XAUUSD/GBPUSD" gives four
        // names. The local function reads the preference afresh on each call.
        fun favourites() = GlobalContext.get().get<DefaultPreference>().getFavoriteInstruments().split("/")
        // The click on the row's action button must reach the stored favourites.
        waitUntil("GBPUSD a favourite") { "GBPUSD" in favourites() }

        // The account number on the Trade tab opens the accounts sheet.
        trade.click(R.id.tvAccountNumber)
        val sheet = waitForFragment<AccountsDialogFragment>()
        waitUntil("the other account listed") { sheet.requireView().rowWith(R.id.tvAccountNumber, "#" + other.number) != null }
        // The number's TextView sits inside the row. Parents are climbed until the view whose
        // parent is the RecyclerView, which is the item that takes the click.
        generateSequence(sheet.requireView().rowWith(R.id.tvAccountNumber, "#" + other.number)) { it.parent as? View }
            .first { it.parent is RecyclerView }.performClick()
        // The switch builds the categories again and shows the first one, Favorites.
        val pager = view.findViewById<ViewPager2>(R.id.viewPagerOfInstrumentsByCategories)!!
        // The new number together with the pager back at page 0 shows the categories were built
        // again for the other account.
        waitUntil("the other account's categories") { other.number in trade.text(R.id.tvAccountNumber) && pager.currentItem == 0 }
        // Read after the rebuild, the stored favourites still hold GBPUSD.
        assertTrue(favourites().toString(), "GBPUSD" in favourites())
    }

    @Test
    fun mt4AccountGetsTheStubThatOpensANewRealAccount() {
        val user = backend.seedDemoUser().apply { isVerified = true }
        // Holds the lock on backend.state, so code that synchronizes on it sees the new account
        // and activeAccountId set together.
        synchronized(backend.state) {
            user.activeAccountId = backend.state.createAccount(user, "mt4", true, "mt4-demo", "Standard", "USD", 5_000.0, 100, "Trade1234", null).id
        }
        val trade = signInToMainPage().openTab<TradeFragment>(R.id.tvTradeTab)
        waitUntil("the MT4 stub") { trade.requireView().findViewById<android.view.View>(R.id.llTradeStubContainer)!!.isShown }
        // No instrument rows are shown for an MT4 account, only the stub.
        assertTrue(trade.requireView().all(R.id.flItemsContentContainer).isEmpty())
        trade.click(R.id.tvTradeStubButton)
        // The stub's button leads to choosing an account type.
        waitForScreen<ChooseAccountTypeFragment>()
    }
}
