package com.elredex.presentation.account

import android.view.View
import androidx.fragment.app.DialogFragment
import com.elredex.presentation.screens.account.closedpositiondialog.ui.ClosedPositionDialogFragment
import com.elredex.presentation.screens.account.closeopenpositiondialog.ui.CloseOpenPositionDialogFragment
import com.elredex.presentation.screens.account.closependingpositiondialog.ui.ClosePendingPositionDialogFragment
import com.elredex.presentation.screens.account.nonmarkettimedialog.ui.NonMarketTimeDialogFragment
import com.elredex.presentation.screens.account.openpositiondialog.ui.OpenPositionDialogFragment
import com.elredex.presentation.screens.account.pendingpositiondialog.ui.PendingPositionDialogFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import standin.ClosedPosition
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters
import java.util.Date
import java.util.Locale

class PositionsTest : AccountAppTest() {

    /** The stand-in's clock on [day] of this week at noon UTC: the markets' weekend rule does not hang on the day the tests run. */
    private fun serverClockOn(day: DayOfWeek) {
        val noon = ZonedDateTime.now(ZoneOffset.UTC).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).with(day).withHour(12)
        backend.clockShiftMs = noon.toInstant().toEpochMilli() - System.currentTimeMillis()
    }

    @Before
    fun marketsOpen() = serverClockOn(DayOfWeek.WEDNESDAY)

    /**
     * Signs in, picks a list ([listTab]) on the Account tab and clicks the first row of its page ([page]: the view
     * pager's fragment "f<page>"); returns the dialog it opens.
     */
    private inline fun <reified D : DialogFragment> openRow(listTab: Int, page: Int): D {
        val tab = accountTab()
        tab.click(listTab)
        val slide = { tab.childFragmentManager.findFragmentByTag("f$page")!!.requireView() }
        waitUntil("a row on page $page") { shown(slide(), R.id.flItemsContentContainer) != null }
        shadowIdle()
        shown(slide(), R.id.flItemsContentContainer)!!.performClick()
        return waitForFragment()
    }

    private fun openPositionDialog(): OpenPositionDialogFragment =
        openRow(R.id.flPositionsOpenContainer, 0)

    /** The demo account with a buy limit order below the market. */
    private fun seedPendingOrder(): standin.Position {
        val account = backend.seedDemoUser().let { demoAccounts().first() }
        backend.stream.open(account.id, "EURUSD", 2, 0.2, price = price(backend.state.market["EURUSD"]!!.ask - 0.01).toDouble())
        return account.pendings.first()
    }

    private fun price(value: Double) = String.format(Locale.US, "%.5f", value)

    /** A typed take profit, confirmed, is the position's take profit on the server. */
    @Test
    fun modifyTakeProfit() {
        backend.seedDemoUser()
        val position = backend.state.accounts.values.first().positions.first()
        val dialog = openPositionDialog()
        val takeProfit = price(position.priceOpen + 0.05)
        dialog.type(R.id.tvTakeProfitValue, takeProfit)
        dialog.tap(R.id.clConfirmButtonContainer)
        waitUntil("the take profit on the server") { position.takeProfit > 0 }
        assertEquals(takeProfit.toDouble(), position.takeProfit, 1e-5)
    }

    /**
     * Closing the open position from its sheet removes it from the server and from the Account tab; the sheet
     * goes with it and the user reads that the position was closed.
     */
    @Test
    fun closeOpenPosition() {
        backend.seedDemoUser()
        val account = backend.state.accounts.values.first()
        openPositionDialog().tap(R.id.tvClosePosition)
        waitForFragment<CloseOpenPositionDialogFragment>().tap(R.id.tvConfirm)
        holdAppUntil { account.positions.isEmpty() }
        waitUntil("the position closed on the server") { account.positions.isEmpty() && account.history.size == 1 }
        waitUntil("the position gone from the tab") { tab().text(R.id.tvPositionsOpenCounter).trim() in setOf("0", "") }
        waitUntil("the closed message") { isShown("The EURUSD position was closed") }
        assertNull(find(activity.supportFragmentManager, OpenPositionDialogFragment::class.java))
        assertFalse(isShown("The positions have changed. Pull down to refresh."))
        tab().click(R.id.flPositionsClosedContainer)
        waitUntil("the position in the closed list") { shown(tab().childFragmentManager.findFragmentByTag("f2")!!.requireView(), R.id.flItemsContentContainer) != null }
    }

    /** A typed order price and take profit, confirmed, are the pending order's on the server. */
    @Test
    fun modifyPendingOrder() {
        val order = seedPendingOrder()
        val dialog = openRow<PendingPositionDialogFragment>(R.id.flPositionsPendingContainer, 1)
        val newPrice = price(order.priceOpen - 0.002)
        val takeProfit = price(order.priceOpen + 0.01)
        dialog.type(R.id.tvOrderPriceValue, newPrice)
        dialog.type(R.id.tvTakeProfitValue, takeProfit)
        dialog.tap(R.id.clConfirmButtonContainer)
        waitUntil("the order's new prices on the server") { order.takeProfit > 0 }
        assertEquals(newPrice.toDouble(), order.priceOpen, 1e-5)
        assertEquals(takeProfit.toDouble(), order.takeProfit, 1e-5)
    }

    /** A modification the trade server rejects (a buy limit above the market: 10015) shows why and changes nothing. */
    @Test
    fun aRejectedModificationShowsWhyAndChangesNothing() {
        val order = seedPendingOrder()
        val before = order.priceOpen
        val dialog = openRow<PendingPositionDialogFragment>(R.id.flPositionsPendingContainer, 1)
        dialog.type(R.id.tvOrderPriceValue, price(backend.state.market["EURUSD"]!!.ask + 0.01))
        dialog.tap(R.id.clConfirmButtonContainer)
        waitUntil("the reason shown") { isShown("Invalid price") || findText(dialog.dialog!!.window!!.decorView, "Invalid price") != null }
        assertEquals(before, order.priceOpen, 0.0)
    }

    /** Deleting the pending order removes it from the server and from the Account tab, and the user reads so. */
    @Test
    fun deletePendingOrder() {
        val order = seedPendingOrder()
        val account = demoAccounts().first()
        openRow<PendingPositionDialogFragment>(R.id.flPositionsPendingContainer, 1)
            .tap(R.id.tvClosePosition)
        waitForFragment<ClosePendingPositionDialogFragment>().tap(R.id.tvConfirm)
        holdAppUntil { order !in account.pendings }
        waitUntil("the order deleted on the server") { order !in account.pendings }
        waitUntil("the order gone from the tab") { tab().text(R.id.tvPositionsPendingCounter).trim() in setOf("0", "") }
        waitUntil("the canceled message") { isShown("The EURUSD order was canceled") }
        assertFalse(isShown("The positions have changed. Pull down to refresh."))
    }

    /** A closed position of the history shows its take profit in its row and its sheet to the instrument's digits, and its number, who closed it, its take profit and commission. */
    @Test
    fun viewClosedPosition() {
        backend.seedDemoUser()
        val now = System.currentTimeMillis()
        demoAccounts().first().history += ClosedPosition("6000001", "USDJPY", 0, 0.1, 151.08, 151.09, 100.0, -0.7, -1.25,
            now - 3_600_000, now - 60_000, "tp", 151.09, 0.0)
        val dialog = openRow<ClosedPositionDialogFragment>(R.id.flPositionsClosedContainer, 2)
        waitUntil("the closed position's details") { dialog.shows(R.id.tvPositionNumber) == "#6000001" }
        assertNotNull(findText(tab().childFragmentManager.findFragmentByTag("f2")!!.requireView(), "TP 151.090"))
        assertEquals("tp", dialog.shows(R.id.tvClosedAuthorValue))
        assertEquals("151.090", dialog.shows(R.id.tvTakeProfitValue))
        assertEquals("-0.70 USD", dialog.shows(R.id.tvCommissionValue))
        assertEquals(SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US).format(Date(now - 60_000)), dialog.shows(R.id.tvCloseTimeValue))
        rotateToTheHubWithout(ClosedPositionDialogFragment::class.java)
    }

    /** On a Saturday by the stand-in's clock the market is closed; closing from the row ends in the non-market-time dialog. */
    @Test
    fun closedMarketKeepsThePosition() {
        serverClockOn(DayOfWeek.SATURDAY)
        backend.seedDemoUser()
        val account = backend.state.accounts.values.first()
        val tab = accountTab()
        val slide = { tab.childFragmentManager.findFragmentByTag("f0")!!.requireView() }
        waitUntil("the row's close button") { shown(slide(), R.id.tvClosePositions) != null }
        shadowIdle()
        shown(slide(), R.id.tvClosePositions)!!.performClick()
        waitForFragment<CloseOpenPositionDialogFragment>().tap(R.id.tvConfirm)
        waitForFragment<NonMarketTimeDialogFragment>()
        assertEquals(1, account.positions.size)
    }

    /**
     * Keeps the app's main thread still until [done] holds on the server and a second of the stream has come: the
     * stream's messages (the item gone, the answer, the next updates) are then handled together, while the sheets
     * are still open.
     */
    private fun holdAppUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(1_000)
    }

    private fun shadowIdle() = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700))

    private fun shown(root: View, id: Int): View? = when {
        root.id == id && root.isShown -> root
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shown(root.getChildAt(it), id) }
        else -> null
    }
}
