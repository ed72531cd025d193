/*
 * Checks that the economic calendar loads more events on scroll and filters by currency and
 * importance. It also checks that the filter is kept after leaving and reopening, and is dropped
 * on reset. openCalendar reaches the calendar from the Markets tab, reusing the Markets fragment
 * if the hub already holds it. The saved filter is read back through CalendarFilterPreferences
 * from Koin.
 */
package com.elredex.presentation.trade

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elredex.presentation.screens.main.ui.MainPageFragment
import com.elredex.presentation.screens.markets.economiccalendar.ui.EconomicCalendarFragment
import com.elredex.presentation.screens.markets.filterdialog.ui.EconomicCalendarFilterDialogFragment
import com.elredex.presentation.screens.markets.main.ui.MarketsFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import preferences.CalendarFilterPreferences
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class EconomicCalendarTest : TradeAreaTest() {

    @Test
    fun calendarPagesAndFiltersByCurrencyAndImportanceKeptUntilReset() {
        val main = signInToMainPage()
        var calendar = openCalendar(main)
        val list = calendar.requireView().findViewById<RecyclerView>(R.id.rvUpcomingEvents)!!
        waitUntil("the first page") { list.adapter!!.itemCount > 0 }
        // The first page's size is kept so the test can tell when more rows arrive.
        val firstPage = list.adapter!!.itemCount
        // Scrolling to the end loads the next page.
        waitUntil("the next page") {
            // Each try scrolls to the last row and advances the main looper by 500 ms so the
            // scroll and the next request can run.
            list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            list.adapter!!.itemCount > firstPage
        }
        // Filter by USD and high importance in the dialog.
        calendar.click(R.id.ivFilter)
        val filter = waitForFragment<EconomicCalendarFilterDialogFragment>()
        val currencies = filter.requireView().findViewById<RecyclerView>(R.id.rvCurrency)!!
        // Chips are matched by the texts inside each child, and only children already laid out
        // count in childCount.
        waitUntil("currency chips") { currencies.childCount > 0 }
        (0 until currencies.childCount).map { currencies.getChildAt(it) }.first { "USD" in it.texts() }.performClick()
        val importance = filter.requireView().findViewById<RecyclerView>(R.id.rvImportance)!!
        (0 until importance.childCount).map { importance.getChildAt(it) }.first { "High" in it.texts() }.performClick()
        // Lets both chip clicks settle before Apply.
        idle()
        filter.click(R.id.tvApply)
        // The list must be non-empty, since all on an empty list is true.
        waitUntil("USD events only") { currencies(calendar).let { it.isNotEmpty() && it.all { c -> c == "USD" } } }
        // The filter is kept: the calendar opened again still shows USD only, until it is reset.
        activity.onBackPressedDispatcher.onBackPressed()
        // After going back, waitForScreen gives the hub again, which openCalendar uses to reach
        // Markets.
        calendar = openCalendar(waitForScreen())
        waitUntil("USD events only after reopening") { currencies(calendar).let { it.isNotEmpty() && it.all { c -> c == "USD" } } }
        // Both choices are kept in the preferences; a reset removes them.
        val saved = { GlobalContext.get().get<CalendarFilterPreferences>().readFilterJson() }
        // The saved JSON must contain USD and an array holding only 3, with any spacing: [3] and [
        // 3 ] match, but [2, 3] does not.
        assertTrue(saved(), "USD" in saved().orEmpty() && Regex("\\[\\s*3\\s*]").containsMatchIn(saved().orEmpty()))
        calendar.click(R.id.ivFilter)
        waitForFragment<EconomicCalendarFilterDialogFragment>().click(R.id.tvResetAll)
        // More than one distinct currency shows the reset reached the list.
        waitUntil("all currencies again") { currencies(calendar).toSet().size > 1 }
        // After the reset nothing is stored.
        assertNull(saved())
    }

    private fun openCalendar(main: MainPageFragment): EconomicCalendarFragment {
        // Uses the Markets fragment if the hub already holds it; otherwise openTab switches to the
        // tab.
        val markets = main.childFragmentManager.fragments.filterIsInstance<MarketsFragment>().firstOrNull()
            ?: main.openTab<MarketsFragment>(R.id.tvMarketsTab)
        waitUntil("show more") { markets.requireView().findViewById<View>(R.id.tvShowMore)!!.isShown }
        markets.click(R.id.tvShowMore)
        return waitForScreen()
    }

    /**
     * Reads the currency of each event row inside the list only, in view order.
     */
    private fun currencies(calendar: EconomicCalendarFragment): List<String> =
        calendar.requireView().findViewById<View>(R.id.rvUpcomingEvents)!!.all(R.id.tvCurrency).map { (it as TextView).text.toString() }
}
