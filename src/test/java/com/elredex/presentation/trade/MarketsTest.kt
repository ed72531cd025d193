/*
 * Opens the Markets tab and waits for the card of the backend's only account and the nearest
 * events. It then expands one card and follows Show more to the economic calendar.
 */
package com.elredex.presentation.trade

import com.elredex.presentation.screens.markets.economiccalendar.ui.EconomicCalendarFragment
import com.elredex.presentation.screens.markets.main.ui.MarketsFragment
import fadhil.hakim.trading.R
import org.junit.Test

class MarketsTest : TradeAreaTest() {

    @Test
    fun marketsShowsAccountCardNearestEventsAndLeadsToTheCalendar() {
        val markets = signInToMainPage().openTab<MarketsFragment>(R.id.tvMarketsTab)
        // single() requires the backend to hold exactly one account.
        val account = backend.state.accounts.values.single()
        waitUntil("account card and upcoming events") {
            markets.text(R.id.tvAccountNumber).contains(account.number) &&
                markets.requireView().findViewById<android.view.View>(R.id.rvUpcomingEvents)!!.all(R.id.tvTitle).isNotEmpty()
        }
        // A card opens on a click and shows its figures.
        val card = markets.requireView().all(R.id.clickArea).first()
        card.performClick()
        idle()
        // An open container appearing shows the clicked card expanded.
        waitUntil("an opened card") { markets.requireView().all(R.id.clItemOpenContainer).isNotEmpty() }
        markets.click(R.id.tvShowMore)
        waitForScreen<EconomicCalendarFragment>()
    }
}
