package com.elredex.presentation.account

import android.view.View
import android.widget.TextView
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.ui.AccountInfoDialogFragment
import com.elredex.presentation.screens.account.accountmain.ui.moredialog.ui.AccountMoreDialogFragment
import com.elredex.presentation.screens.account.accountsdialog.ui.AccountsDialogFragment
import com.elredex.presentation.screens.account.accountsettings.ui.AccountSettingsFragment
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.ChooseAccountTypeFragment
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.ChooseAccountTypeFragmentArgs
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountType
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.ui.GracePeriodNotifierDialogFragment
import com.elredex.presentation.screens.markets.main.ui.MarketsFragment
import com.elredex.presentation.screens.trade.main.ui.TradeFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import standin.StandInBackend

class MainHubTest : AccountAppTest() {

    /** The hub opens on the Account tab with the active account and its open position; the tabs switch. */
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

    /**
     * A rotation with the more-actions or the info sheet open brings the hub back without the sheet, which lost its
     * account; the restored tabs' buttons still open their sheets.
     */
    @Test
    fun aRotationWithASheetOpenKeepsTheHubAndItsButtons() {
        accountTab()
        main.click(R.id.tvTradeTab)
        main.click(R.id.tvAccountTab)
        for ((button, sheet) in listOf(R.id.flMore to AccountMoreDialogFragment::class.java,
                R.id.ivAccountInfo to AccountInfoDialogFragment::class.java)) {
            tab().click(button)
            waitUntil(sheet.simpleName) { find(activity.supportFragmentManager, sheet)?.view != null }
            rotateToTheHubWithout(sheet)
        }
        main.click(R.id.tvTradeTab)
        main.childFragmentManager.fragments.first { it is TradeFragment }.click(R.id.tvAccountNumber)
        waitForFragment<AccountsDialogFragment>()
    }

    /**
     * A user without a trading account gets the no-account state alone (no loading rows, no account card), no
     * error; its buttons open the account type choice.
     */
    @Test
    fun aUserWithoutAnAccountIsOfferedOne() {
        backend.state.register(StandInBackend.DEMO_EMAIL, StandInBackend.DEMO_PASSWORD, "GB").apply {
            firstName = "New"; lastName = "User"; isVerified = true
        }
        main = signInToMainPage()
        val shows = { id: Int -> tab().requireView().findViewById<View>(id)!!.isShown }
        waitUntil("the no-account state alone") {
            shows(R.id.clCreateDemoAccount) && listOf(R.id.viewPagerOfPositions, R.id.iSkeletonPositions, R.id.vAccountCard).none(shows)
        }
        assertFalse(isShown("Something went wrong. Please try again."))
        for ((button, type) in listOf(R.id.clCreateRealAccount to ChooseAccountType.CHOOSE_ACCOUNT_TYPE_FROM_REAL,
                R.id.clCreateDemoAccount to ChooseAccountType.CHOOSE_ACCOUNT_TYPE_FROM_DEMO)) {
            tab().click(button)
            val choose = waitForScreen<ChooseAccountTypeFragment>()
            assertEquals(type, ChooseAccountTypeFragmentArgs.fromBundle(choose.requireArguments()).chooseAccountType)
            activity.onBackPressedDispatcher.onBackPressed()
            main = waitForScreen()
            waitUntil("the tab") { tab().view != null }
        }
    }

    /**
     * The grace-period reminder comes once, after the sign-in; back from the account settings (the hub's
     * view created again), the open row follows the market again and no reminder comes.
     */
    @Test
    fun backOnTheHubTheRowsMoveAndNoReminderComes() {
        val tab = accountTab()
        waitForFragment<GracePeriodNotifierDialogFragment>().click(R.id.tvLater)
        waitUntil("the reminder gone") { find(activity.supportFragmentManager, GracePeriodNotifierDialogFragment::class.java) == null }
        tab.click(R.id.flAccountSettings)
        waitForScreen<AccountSettingsFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
        main = waitForScreen()
        val price = { tab().childFragmentManager.findFragmentByTag("f0")?.view?.findViewById<TextView>(R.id.tvPositionPrice)?.text?.toString() }
        waitUntil("the open row") { !price().isNullOrEmpty() }
        val before = price()
        waitUntil("the open row's price moving") { price() != before }
        assertNull(find(activity.supportFragmentManager, GracePeriodNotifierDialogFragment::class.java))
    }
}
