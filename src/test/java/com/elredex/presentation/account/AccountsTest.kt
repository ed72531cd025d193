package com.elredex.presentation.account

import android.view.View
import app.network.response.ApiResponseMapper
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.ui.AccountInfoDialogFragment
import com.elredex.presentation.screens.account.accountsdialog.ui.AccountsDialogFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountsTest : AccountAppTest() {

    /**
     * The accounts sheet lists the user's accounts; picking one (an MT4 wallet) makes it active on the server and
     * in the hub, with its own figures and no trade button, and the stream of the account before is closed; the Open tab
     * drops the MT5 account's total profit and tells what an MT4 account has.
     */
    @Test
    fun selectingAnotherAccountMakesItActive() {
        val user = backend.seedDemoUser()
        val other = backend.state.createAccount(user, "mt4", true, "mt4-demo", "Standard", "USD", 2_500.0, 100, "Demo12345", null)
            .apply { isWallet = true }
        val before = accountTab()
        waitUntil("the MT5 account's total profit") { isShown("Total profit") }
        before.click(R.id.llAccountNumberRoot)
        val dialog = waitForFragment<AccountsDialogFragment>()
        val root = dialog.requireView()
        waitUntil("the other account listed") { findText(root, "#" + other.number) != null }
        clickRow(findText(root, "#" + other.number)!!)

        waitUntil("the other account active on the server") { user.activeAccountId == other.id }
        waitUntil("the hub showing it") { tab().text(R.id.tvAccountNumber) == "#" + other.number }
        assertFalse("a wallet has no trade button", tab().requireView().findViewById<View>(R.id.clTrade)!!.isShown)
        waitUntil("no stream left open") { backend.stream.openConnections == 0 }
        val open = { text: String -> findText(tab().childFragmentManager.findFragmentByTag("f0")!!.requireView(), text) != null }
        waitUntil("its own figures, no rows and the MT4 stub") {
            tab().text(R.id.tvAccountBalance) == "2,500.00 USD" && tab().text(R.id.tvPositionsOpenCounter).isEmpty() &&
                !open("EURUSD") && !open("Total profit") && open("Trading in the app is available for MT5 accounts")
        }
    }

    /** The info sheet shows the account's figures from the stream. */
    @Test
    fun infoSheetShowsTheAccountFigures() {
        backend.seedDemoUser()
        val account = demoAccounts().first().apply { currency = "EUR" }
        val tab = accountTab()
        tab.click(R.id.ivAccountInfo)
        val info = waitForFragment<AccountInfoDialogFragment>()
        waitUntil("the leverage") { info.shows(R.id.leverageValue).contains("500") }
        assertEquals(ApiResponseMapper.formatBalance(account.balance, account.currency), info.shows(R.id.balanceValue))
        // 0.1 lot of EURUSD at 1:500 holds 20 EUR
        assertTrue(info.shows(R.id.marginValue), info.shows(R.id.marginValue).removeSuffix(" EUR").toDouble() in 19.5..20.5)
        listOf(R.id.equityValue, R.id.profitValue, R.id.marginValue, R.id.freeMarginValue, R.id.marginLevelValue)
            .forEach { assertTrue(info.shows(it).any(Char::isDigit)) }
    }
}
