package com.elredex.presentation.account

import android.view.View
import com.elredex.presentation.screens.account.closeopenpositiondialog.ui.CloseOpenPositionDialogFragment
import com.elredex.presentation.screens.account.openpositiondialog.ui.OpenPositionDialogFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class PositionsTest : AccountAppTest() {

    private fun openPositionDialog(): OpenPositionDialogFragment {
        val tab = accountTab()
        waitUntil("the open position listed") { shownRow(tab.requireView()) != null }
        shadowIdle()
        shownRow(tab.requireView())!!.performClick()
        return waitForFragment()
    }

    /** Job 25: a typed take profit, confirmed, is the position's take profit on the server. */
    @Test
    fun modifyTakeProfit() {
        backend.seedDemoUser()
        val position = backend.state.accounts.values.first().positions.first()
        val dialog = openPositionDialog()
        val takeProfit = String.format(Locale.US, "%.5f", position.priceOpen + 0.05)
        dialog.type(R.id.tvTakeProfitValue, takeProfit)
        dialog.tap(R.id.clConfirmButtonContainer)
        waitUntil("the take profit on the server") { position.takeProfit > 0 }
        assertEquals(takeProfit.toDouble(), position.takeProfit, 1e-5)
    }

    /** Job 26: closing the open position removes it from the server and from the Account tab. */
    @Test
    fun closeOpenPosition() {
        backend.seedDemoUser()
        val account = backend.state.accounts.values.first()
        openPositionDialog().tap(R.id.tvClosePosition)
        waitForFragment<CloseOpenPositionDialogFragment>().tap(R.id.tvConfirm)
        waitUntil("the position closed on the server") { account.positions.isEmpty() && account.history.size == 1 }
        waitUntil("the position gone from the tab") { tab().text(R.id.tvPositionsOpenCounter).trim() in setOf("0", "") }
    }

    private fun shadowIdle() = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700))

    private fun shownRow(root: View): View? = when {
        root.id == R.id.flItemsContentContainer && root.isShown -> root
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shownRow(root.getChildAt(it)) }
        else -> null
    }
}
