/*
 * Checks the Trade tab's instrument search. The test types a filter, toggles two favourites with
 * the rows' action buttons, opens an instrument's detail, and goes back to the main page. It then
 * checks the favourites both on the Trade tab and in the stored preference.
 */
package com.elredex.presentation.trade

import android.widget.TextView
import com.elredex.presentation.screens.main.ui.MainPageFragment
import com.elredex.presentation.screens.trade.detail.ui.TradeDetailFragment
import com.elredex.presentation.screens.trade.main.ui.TradeFragment
import com.elredex.presentation.screens.trade.search.ui.TradeSearchFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Test

class SearchInstrumentsTest : TradeAreaTest() {

    @Test
    fun searchFiltersTogglesAFavouriteAndOpensTheDetail() {
        val trade = signInToMainPage().openTab<TradeFragment>(R.id.tvTradeTab)
        waitUntil("instruments") { trade.requireView().rowWith(R.id.flItemsContentContainer, "EURUSD") != null }
        trade.click(R.id.ivSearchButton)
        val search = waitForScreen<TradeSearchFragment>()
        // names() reads the views again on each call, because the list redraws as it filters.
        fun names() = search.requireView().all(R.id.tvInstrumentName).map { (it as TextView).text.toString() }
        // More than three names shows that the list starts unfiltered.
        waitUntil("the unfiltered list") { names().size > 3 }
        search.type(R.id.etTradeSearch, "eur")
        // The query is lower-case but the names are upper-case, so the filter is expected to
        // ignore case; isNotEmpty keeps all() from passing on an empty list.
        waitUntil("EUR instruments only") { names().isNotEmpty() && names().all { "EUR" in it } }
        // EURUSD is a starting favourite: the swipe button takes it out of the Favorites category; EURGBP's puts it in.
        fun row(symbol: String) = search.requireView().rowWith(R.id.flItemsContentContainer, symbol)!!.parent as android.view.View
        // Each pair gives the label the favourite button should show after its toggle; row() looks
        // the row up again on every poll, since rows are redrawn.
        for ((symbol, label) in listOf("EURUSD" to "Add to favorites", "EURGBP" to "Remove from favorites")) {
            row(symbol).findViewById<android.view.View>(R.id.flActionButtonContainer)!!.performClick()
            waitUntil("$symbol toggled") { row(symbol).findViewById<TextView>(R.id.tvFavoriteButton)!!.text.toString() == label }
        }
        search.requireView().rowWith(R.id.flItemsContentContainer, "EURUSD")!!.performClick()
        val detail = waitForScreen<TradeDetailFragment>()
        waitUntil("the detail of EURUSD") { detail.text(R.id.tvInstrumentName) == "EURUSD" }
        // The first back press returns from the detail to the search screen, and the second
        // returns to the main page.
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen<TradeSearchFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
        // Back on the Trade tab, Favorites is the selected first page: EURUSD has left it, EURGBP is in it as a favourite.
        val tradeAgain = waitForScreen<MainPageFragment>().openTab<TradeFragment>(R.id.tvTradeTab)
        waitUntil("favourites without EURUSD, with EURGBP") {
            // distinct() collapses a name that is shown in more than one view.
            val favourites = tradeAgain.requireView().all(R.id.tvInstrumentName).map { (it as TextView).text.toString() }.distinct()
            "EURGBP" in favourites && "EURUSD" !in favourites
        }
        val added = tradeAgain.requireView().rowWith(R.id.flItemsContentContainer, "EURGBP")!!.parent as android.view.View
        assertEquals("Remove from favorites", added.findViewById<TextView>(R.id.tvFavoriteButton)!!.text.toString())
        // The stored order does not matter: for example, "XAUUSD/EURGBP/BTCUSD" sorts to
        // "BTCUSD/EURGBP/XAUUSD".
        assertEquals("BTCUSD/EURGBP/XAUUSD", backendFavourites())
    }

    /**
     * Reads the app's DefaultPreference from Koin's global context, splits the favourites on "/",
     * and joins them again in sorted order.
     */
    private fun backendFavourites(): String =
        org.koin.core.context.GlobalContext.get().get<com.elredex.data.preference.DefaultPreference>().getFavoriteInstruments()
            .split("/").sorted().joinToString("/")
}
