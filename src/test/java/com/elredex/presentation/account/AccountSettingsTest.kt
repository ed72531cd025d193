package com.elredex.presentation.account

import android.content.ClipboardManager
import androidx.appcompat.app.AlertDialog
import com.elredex.presentation.screens.account.accountleverage.ui.AccountLeverageFragment
import com.elredex.presentation.screens.account.accountsettings.ui.AccountSettingsFragment
import com.elredex.presentation.screens.confirmationcode.ui.ConfirmCodeFragment
import com.elredex.presentation.screens.profilesettings.changepassword.ui.ChangePasswordFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import standin.StandInBackend

class AccountSettingsTest : AccountAppTest() {

    /** The Account tab's settings button, once the screen shows the active account's number. */
    private fun accountSettings(): AccountSettingsFragment {
        accountTab().click(R.id.flAccountSettings)
        val settings = waitForScreen<AccountSettingsFragment>()
        waitUntil("the details") { settings.text(R.id.tvAccountNumberValue) == demoAccounts().first().number }
        return settings
    }

    /** Settings, its leverage, then a click on the row of [leverage] ("1:100"): the confirmation dialog. */
    private fun pickLeverage(leverage: String): AlertDialog {
        accountSettings().click(R.id.tvAccountLeverage)
        val screen = waitForScreen<AccountLeverageFragment>()
        waitUntil("the leverages") { findText(screen.requireView(), leverage) != null }
        clickRow(findText(screen.requireView(), leverage)!!)
        waitUntil("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Settings, its change-trading-password button, a new password and Continue: the code screen. */
    private fun requestCode(password: String): ChangePasswordFragment {
        accountSettings().click(R.id.tvChangeTradingPassword)
        return waitForScreen<ChangePasswordFragment>().apply {
            waitUntil("the form's title") { text(R.id.tvTitle) == "Change trading password" }
            assertFalse("a raw label key", isShown("mobile.", partly = true))
            type(R.id.etNewPassword, password)
            click(R.id.tvContinue)
        }
    }

    /** The settings show the account's details; the copy icon puts its number on the clipboard. */
    @Test
    fun settingsShowTheDetailsAndCopyTheNumber() {
        val settings = accountSettings()
        val account = demoAccounts().first()
        assertEquals(account.server, settings.text(R.id.tvAccountServerNameValue))
        assertEquals(account.currency, settings.text(R.id.tvAccountCurrencyValue))
        assertEquals("Demo Standard", settings.text(R.id.tvAccountTypeValue))
        assertEquals("1:500", settings.text(R.id.tvAccountLeverage))
        settings.click(R.id.ivAccountNumberCopy)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        waitUntil("the number copied") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == account.number }
    }

    /** A picked and confirmed leverage is the account's leverage on the server; the screen goes back. */
    @Test
    fun changeLeverage() {
        pickLeverage("1:100").getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the new leverage on the server") { demoAccounts().first().leverage == 100 }
        waitForScreen<AccountSettingsFragment>()
    }

    /** Cancelling the confirmation changes nothing; a leverage the equity is too high for is refused with the reason. */
    @Test
    fun leverageNeedsConfirmationAndFittingEquity() {
        pickLeverage("1:100").getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        val screen = screen() as AccountLeverageFragment
        clickRow(findText(screen.requireView(), "1:1000")!!)
        waitUntil("the second confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && it.getButton(AlertDialog.BUTTON_POSITIVE) != null } == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the refusal") { isShown("Leverage 1:1000 is available while the equity is below 5000 USD") }
        assertEquals(500, demoAccounts().first().leverage)
        assertTrue(screen() is AccountLeverageFragment)
    }

    /** A valid new password asks the server for a code; the e-mailed code, confirmed, changes the password. */
    @Test
    fun changeTradingPassword() {
        requestCode("NewPass123")
        val confirm = waitForScreen<ConfirmCodeFragment>()
        waitUntil("the code's lifetime") { confirm.text(R.id.tvDescription).isNotEmpty() }
        assertFalse("a placeholder", "%s" in confirm.text(R.id.tvDescription))
        val code = backend.state.lastRecoveryCode(StandInBackend.DEMO_EMAIL)!!
        listOf(R.id.etCodeOne, R.id.etCodeTwo, R.id.etCodeThree, R.id.etCodeFour).forEachIndexed { i, id -> confirm.type(id, code[i].toString()) }
        confirm.click(R.id.tvConfirm)
        waitUntil("the password changed on the server") { demoAccounts().first().password == "NewPass123" }
        waitForScreen<AccountSettingsFragment>()
    }

    /** A password that breaks the rules asks for no code; a wrong code is an error and changes nothing. */
    @Test
    fun passwordRulesAndWrongCode() {
        val form = requestCode("weakpass")
        waitUntil("the rules error") { form.requireView().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilNewPasswordLayout)!!.isErrorEnabled }
        assertNull(backend.state.lastRecoveryCode(StandInBackend.DEMO_EMAIL))
        form.type(R.id.etNewPassword, "NewPass123")
        form.click(R.id.tvContinue)
        val confirm = waitForScreen<ConfirmCodeFragment>()
        val wrong = ((backend.state.lastRecoveryCode(StandInBackend.DEMO_EMAIL)!!.toInt() + 1) % 10_000).toString().padStart(4, '0')
        listOf(R.id.etCodeOne, R.id.etCodeTwo, R.id.etCodeThree, R.id.etCodeFour).forEachIndexed { i, id -> confirm.type(id, wrong[i].toString()) }
        confirm.click(R.id.tvConfirm)
        waitUntil("the wrong-code error") { isShown("Wrong code") }
        assertEquals(StandInBackend.DEMO_PASSWORD, demoAccounts().first().password)
        assertTrue(screen() is ConfirmCodeFragment)
    }
}
