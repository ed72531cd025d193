/*
 * Drives the app through opening a trading account and checks the result against the backend's
 * in-memory state. Each test goes from the Trade tab's accounts dialog to the account-type list
 * and then the creation form (openForm), fills it, and sends it. The demo and real tests then read
 * the newest backend account and wait until the final screen shows its login and server
 * (waitForFinal), before following its action button. The two negative tests instead wait for
 * field errors and check that the form stays open and the account count is unchanged.
 */
package com.elredex.presentation.trade

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elredex.presentation.screens.account.accountsdialog.ui.AccountsDialogFragment
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.ChooseAccountTypeFragment
import com.elredex.presentation.screens.createaccount.final_.ui.CreateAccountFinalFragment
import com.elredex.presentation.screens.createaccount.main.ui.CreateAccountMainFragment
import com.elredex.presentation.screens.spa.ui.SpaFragment
import com.elredex.presentation.screens.terminal.ui.TerminalFragment
import com.elredex.presentation.screens.trade.main.ui.TradeFragment
import com.google.android.material.textfield.TextInputLayout
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OpenNewAccountTest : TradeAreaTest() {

    @Test
    fun demoAccountIsCreatedAndShownWithItsLoginAndServerThenTraded() {
        // Row 0 is the first account type in the list; pick leaves the form for the currency
        // picker and returns only once the form's currency field reads EUR.
        val form = openForm(R.id.btnCreateDemoAccount).pick(R.id.tvCurrency, R.id.tvCurrencyName, "EUR")
        form.type(R.id.etBalance, "5000")
        form.type(R.id.etTradePassword, "Trade1234")
        form.click(R.id.tvCreateAccount)
        val created = waitForFinal()
        assertTrue(created.isDemo)
        // A delta of 0.0 demands the exact balance that was typed.
        assertEquals(5000.0, created.balance, 0.0)
        assertEquals("EUR", created.currency)
        // On the final screen of a demo account, the action button is expected to lead to the
        // trading terminal.
        screen()!!.click(R.id.tvActionButton)
        waitForScreen<TerminalFragment>()
    }

    @Test
    fun realAccountIsCreatedWithPasswordsAndPhone() {
        // The third type, Raw Spread, offers fixed rates; the second is picked.
        realForm("+447700900123", "Trade1234", "Invest1234", row = 2) {
            pick(R.id.tvFixedRate, R.id.tvFixedRateValue, "1 USD = 4.50 MYR")
        }
        val created = waitForFinal()
        assertTrue(!created.isDemo)
        assertEquals("Invest1234", created.investorPassword)
        // The group comes from the picked fixed rate, not from the account type's own group.
        assertEquals("mt5-raw-myr", created.accountGroupId)
        // A real account is funded next: the deposit page of the back office.
        screen()!!.click(R.id.tvActionButton)
        waitForScreen<SpaFragment>()
    }

    /** The demo form needs a balance; the account types that lead to it, after a rotation too. */
    @Test
    fun demoFormNeedsABalance() {
        // The rotation happens on the account-type list, so the form here is the one reached after
        // the activity was recreated.
        val form = openForm(R.id.btnCreateDemoAccount, rotated = true)
        form.type(R.id.etTradePassword, "Trade1234")
        form.click(R.id.tvCreateAccount)
        // Only the trade password was typed, so the balance field is the one expected to carry an
        // error.
        waitUntil("the missing balance") { form.error(R.id.tilBalanceLayout).isNotEmpty() }
        assertTrue(screen() is CreateAccountMainFragment)
        // The test expects the refused form to leave the backend with just this one account.
        assertEquals(1, backend.state.accounts.size)
    }

    @Test
    fun formRejectsAWeakPasswordEqualPasswordsAndABadPhone() {
        val form = realForm("12ab", "weak", "weak")
        // Both errors come from the first send, made by realForm with the bad phone and the weak
        // password.
        waitUntil("field errors") { form.error(R.id.tilTradePasswordLayout).isNotEmpty() && form.error(R.id.tilPhoneLayout).isNotEmpty() }
        form.type(R.id.etPhone, "+447700900123")
        form.type(R.id.etTradePassword, "Trade1234")
        form.type(R.id.etInvestorPassword, "Trade1234")
        form.click(R.id.tvCreateAccount)
        // Equal passwords should put the error on the investor field and clear the one left on the
        // trade password field.
        waitUntil("equal passwords refused") {
            form.error(R.id.tilInvestorPasswordLayout).isNotEmpty() && form.error(R.id.tilTradePasswordLayout).isEmpty()
        }
        assertTrue(screen() is CreateAccountMainFragment)
        assertEquals(1, backend.state.accounts.size)
    }

    /** Trade tab's accounts icon, the dialog's "new account" tab, then [button]; picks the account type in [row], after a rotation when [rotated]. */
    private fun openForm(button: Int, row: Int = 0, rotated: Boolean = false): CreateAccountMainFragment {
        val trade = signInToMainPage().openTab<TradeFragment>(R.id.tvTradeTab)
        waitUntil("account card") { trade.requireView().findViewById<View>(R.id.ivAccountsIcon)!!.isShown }
        trade.click(R.id.ivAccountsIcon)
        val dialog = waitForFragment<AccountsDialogFragment>()
        dialog.click(R.id.clCreateNewAccountContainer)
        // all() returns only shown views, so this waits until the chosen create button is actually
        // visible in the dialog.
        waitUntil("create buttons") { dialog.requireView().all(button).isNotEmpty() }
        dialog.requireView().all(button).first().performClick()
        // This is a var because recreating the activity replaces the fragment, and the old
        // reference then points at a dead view.
        var choose = waitForScreen<ChooseAccountTypeFragment>()
        // A RecyclerView has children only once its rows are laid out; any() covers several shown
        // views sharing the id.
        waitUntil("account types") { choose.requireView().all(R.id.rvListOfAccountTypes).any { (it as RecyclerView).childCount > 0 } }
        if (rotated) {
            controller.recreate()
            // The type argument is inferred from choose, so this waits for the new
            // ChooseAccountTypeFragment instance.
            choose = waitForScreen()
            waitUntil("account types again") { choose.requireView().all(R.id.rvListOfAccountTypes).any { (it as RecyclerView).childCount > 0 } }
        }
        val list = choose.requireView().all(R.id.rvListOfAccountTypes).first { (it as RecyclerView).childCount > 0 } as RecyclerView
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the list
        // is scrolled first and then polled.
        list.scrollToPosition(row)
        waitUntil("account type $row") { list.findViewHolderForAdapterPosition(row) != null }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // The return type makes this wait for CreateAccountMainFragment.
        return waitForScreen()
    }

    /** Opens the picker of [field], clicks the row whose [text] view shows [value] and waits until the form shows it. */
    private fun CreateAccountMainFragment.pick(field: Int, text: Int, value: String): CreateAccountMainFragment {
        click(field)
        // Checking that the current screen is no longer the form makes sure the row is found in
        // the picker, not in the form itself; view is read null-safely because the picker may not
        // have its view yet.
        waitUntil("the row of $value") { screen() !is CreateAccountMainFragment && screen()!!.view?.rowWith(text, value) != null }
        (screen()!!.requireView().rowWith(text, value)!!.parent as View).performClick()
        // Waits until the form is back and its field shows the chosen value.
        return waitForScreen<CreateAccountMainFragment>().also { form -> waitUntil(value) { form.text(field) == value } }
    }

    /** A verified user's real-account form of the account type in [row], with [choose]'s picks, filled in and sent. */
    private fun realForm(
        phone: String, tradePassword: String, investorPassword: String, row: Int = 0,
        choose: CreateAccountMainFragment.() -> CreateAccountMainFragment = { this },
    ): CreateAccountMainFragment {
        // The seeded user is marked verified before openForm signs in.
        backend.seedDemoUser().isVerified = true
        // The choose picks run before the text fields are typed; by default it does nothing.
        return openForm(R.id.btnCreateRealAccount, row).choose().apply {
            type(R.id.etPhone, phone)
            type(R.id.etTradePassword, tradePassword)
            type(R.id.etInvestorPassword, investorPassword)
            click(R.id.tvCreateAccount)
        }
    }

    private fun waitForFinal(): standin.TradingAccount {
        val final = waitForScreen<CreateAccountFinalFragment>()
        // The accounts map keeps insertion order, so its last value is the newest account.
        val created = backend.state.accounts.values.last()
        waitUntil("the new login and server") {
            final.text(R.id.tvAccountNumberValue) == created.number && final.text(R.id.tvServerNameValue) == created.server
        }
        return created
    }

    /**
     * A missing error becomes an empty string, so callers can test it with isEmpty and isNotEmpty.
     */
    private fun CreateAccountMainFragment.error(id: Int): String =
        requireView().findViewById<TextInputLayout>(id)!!.error?.toString().orEmpty()
}
