package com.elredex.presentation.account

import android.view.View
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.presentation.screens.account.accountmain.ui.transferdialog.ui.AccountTransferDialogFragment
import com.elredex.presentation.screens.account.accountsdialog.ui.AccountsDialogFragment
import com.elredex.presentation.screens.banner.ui.BannerFragment
import com.elredex.presentation.screens.main.ui.MainPageFragment
import com.elredex.presentation.screens.spa.ui.SpaFragment
import com.elredex.presentation.screens.spa.ui.SpaFragmentArgs
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import com.elredex.presentation.screens.terminal.ui.TerminalFragment
import com.elredex.presentation.screens.terminal.ui.TerminalFragmentArgs
import com.elredex.presentation.screens.verificationstubscreen.ui.VerificationStubScreenFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.TradingAccount

class MoneyMovementTest : AccountAppTest() {

    /** Signs in with a real account of a verified demo user active; the Account tab once it shows it. */
    private fun realAccountTab(): TradingAccount {
        val user = backend.seedDemoUser().apply { isVerified = true }
        val real = backend.state.createAccount(user, "mt5", false, "mt5-standard", "Standard", "USD", 1_000.0, 500, "Real12345", "Invest123")
        user.activeAccountId = real.id
        main = signInToMainPage()
        waitUntil("the real account on the tab") { tab().text(R.id.tvAccountNumber) == "#" + real.number }
        return real
    }

    /** The SPA screen's argument once it is the screen. */
    private fun spaOpened(): SpaArgument {
        waitUntil("the SPA") { screen() is SpaFragment }
        return SpaFragmentArgs.fromBundle(screen()!!.requireArguments()).spaArguments
    }

    private fun backToTab() {
        activity.onBackPressedDispatcher.onBackPressed()
        main = waitForScreen<MainPageFragment>()
        waitUntil("the tab") { tab().view != null }
    }

    /** Deposit, withdraw and the external transfer of a real account open the SPA with their endpoint and the account. */
    @Test
    fun moneyButtonsOpenTheSpaWithTheirEndpointAndAccount() {
        val real = realAccountTab()
        tab().click(R.id.flDeposit)
        assertEquals(SpaEndpointType.SPA_DEPOSIT_WITH_ACCOUNT to real.id, spaOpened().let { it.endpointType to it.accountId })
        backToTab()
        tab().click(R.id.flWithdraw)
        assertEquals(SpaEndpointType.SPA_WITHDRAWAL_WITH_ACCOUNT to real.id, spaOpened().let { it.endpointType to it.accountId })
        backToTab()
        tab().click(R.id.flTransfer)
        waitForFragment<AccountTransferDialogFragment>()
        // A rotation drops the choice, which lost its callback; the restored tab's button opens it again.
        rotateToTheHubWithout(AccountTransferDialogFragment::class.java)
        tab().click(R.id.flTransfer)
        waitForFragment<AccountTransferDialogFragment>().tap(R.id.tvExternalTransfer)
        assertEquals(SpaEndpointType.SPA_EXTERNAL_TRANSFER_WITH_ACCOUNT, spaOpened().endpointType)
    }

    /** A demo account has no deposit or withdrawal; its change-balance button opens the SPA for that account. */
    @Test
    fun demoAccountChangesItsBalance() {
        val tab = accountTab()
        waitUntil("the demo buttons") { tab.requireView().findViewById<View>(R.id.clChangeBalance)!!.isShown }
        assertTrue(!tab.requireView().findViewById<View>(R.id.clDeposit)!!.isShown)
        tab.click(R.id.flChangeBalance)
        assertEquals(SpaEndpointType.SPA_CHANGE_BALANCE to demoAccounts().first().id, spaOpened().let { it.endpointType to it.accountId })
    }

    /** The trade button opens the web terminal of the trade token's host for the account. */
    @Test
    fun tradeButtonOpensTheTerminal() {
        accountTab().click(R.id.flTrade)
        waitUntil("the terminal") { screen() is TerminalFragment }
        val url = TerminalFragmentArgs.fromBundle(screen()!!.requireArguments()).terminalArguments.terminalUrl
        assertTrue(url, url.contains("login=${demoAccounts().first().number}") && url.contains("server=StandIn-Demo"))
        val page = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(page, page.contains("#${demoAccounts().first().number}") && page.contains("<td>EURUSD</td>"))
    }

    /** An unverified user in the grace period who creates a real account gets the verification stub; its button opens the SPA's verification. */
    @Test
    fun newRealAccountNeedsVerification() {
        accountTab().click(R.id.llAccountNumberRoot)
        val dialog = waitForFragment<AccountsDialogFragment>()
        dialog.click(R.id.clCreateNewAccountContainer)
        waitUntil("the create-real button") { dialog.requireView().findViewById<View>(R.id.btnCreateRealAccount)?.isShown == true }
        dialog.requireView().findViewById<View>(R.id.btnCreateRealAccount)!!.performClick()
        waitForScreen<VerificationStubScreenFragment>().click(R.id.tvActionButton)
        assertEquals(SpaEndpointType.SPA_VERIFICATION, spaOpened().endpointType)
    }

    /** The Account tab shows the stand-in's banner for a real account; its page's button opens the deposit of that account. */
    @Test
    fun promotionBannerOpensItsSpaPage() {
        val real = realAccountTab()
        waitUntil("the banner") { tab().text(R.id.tvPromotionBanner) == "Deposit bonus" }
        tab().click(R.id.tvPromotionBanner)
        val banner = waitForScreen<BannerFragment>()
        waitUntil("the banner page") { banner.text(R.id.tvBannerButton) == "Deposit" }
        banner.click(R.id.tvBannerButton)
        assertEquals(SpaEndpointType.SPA_DEPOSIT_WITH_ACCOUNT to real.id, spaOpened().let { it.endpointType to it.accountId })
    }
}
