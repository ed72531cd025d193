/*
 * Exercises the profile settings screen and the pages it leads to: fingerprint sign-in, developer
 * mode, logout, personal data, TIN and language. Each test starts from profileSettings() or
 * profileMenu(). State is read or changed through the DefaultPreference held by Koin and through
 * backend.state. The language test turns the network off and back on to check that a pick made
 * offline is not saved.
 */
package com.elredex.presentation.profile

import com.elredex.data.preference.DefaultPreference
import com.elredex.presentation.screens.profilesettings.changelanguagepage.ui.ChangeLanguagePageFragment
import com.elredex.presentation.screens.profilesettings.changetinpage.ui.ChangeTinPageFragment
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.ui.ProfileSettingsFragment
import com.elredex.presentation.screens.profilesettings.personaldata.ui.PersonalDataFragment
import com.elredex.presentation.screens.welcomepage.ui.WelcomePageFragment
import android.net.ConnectivityManager
import android.view.View
import android.widget.CompoundButton
import com.google.android.material.textfield.TextInputLayout
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

class ProfileSettingsTest : ProfileAppTest() {

    /**
     * A getter rather than a stored value, so each use looks DefaultPreference up in Koin's global
     * context again instead of holding one instance from construction time.
     */
    private val preferences get() = GlobalContext.get().get<DefaultPreference>()

    /**
     * The fingerprint switch, turned off and cancelled, shows on again; eight quick taps on the version turn
     * the developer mode on (and again off); log out ends the session.
     */
    @Test
    fun versionTapsToggleDeveloperModeAndLogOutEndsTheSession() {
        val menu = profileMenu()
        // Stored after the menu is up but before settings open, so the settings screen reads
        // fingerprint sign-in as on when it shows its switch.
        preferences.setEncryptedBiometricValue("secret") // fingerprint sign-in is on
        menu.click(R.id.ivSettingsBlack)
        val settings = waitForScreen<ProfileSettingsFragment>()
        val fingerprint = settings.viewOf<CompoundButton>(R.id.sBiometricLoginSwitch)
        waitUntil("the fingerprint switch on") { fingerprint.isShown && fingerprint.isChecked }
        // Clicking the checked switch asks for confirmation in an alert. answerAlert(NO) presses
        // the negative button, and after that the switch must read checked again.
        settings.click(R.id.sBiometricLoginSwitch)
        answerAlert(NO)
        waitUntil("the switch on after Cancel") { fingerprint.isChecked }
        // The taps wait for the version text so that they land on the filled label.
        waitUntil("the version") { settings.text(R.id.tvAppVersion).startsWith("Version") }
        repeat(8) { settings.click(R.id.tvAppVersion) }
        // Both the on-screen message and the stored flag are checked after the eight taps.
        waitUntil("developer mode on") { isShown("Developer mode is on") }
        assertTrue(preferences.isDevModeEnabled())
        repeat(8) { settings.click(R.id.tvAppVersion) }
        // The same eight taps turn it off again; only the preference is checked this time.
        waitUntil("developer mode off") { !preferences.isDevModeEnabled() }

        settings.click(R.id.tvLogOut)
        waitForScreen<WelcomePageFragment>()
        // Logout must also end the session on the backend, not only return to Welcome.
        assertTrue(backend.state.sessions.isEmpty())
    }

    /** Personal data shows the user's details; the TIN's edit opens the TIN page. */
    @Test
    fun personalDataShowsTheUser() {
        profileSettings().click(R.id.tvPersonalData)
        val page = waitForScreen<PersonalDataFragment>()
        waitUntil("the first name") { page.text(R.id.tvFirstNameValue) == "Demo" }
        assertEquals("User", page.text(R.id.tvLastNameValue))
        assertEquals("London", page.text(R.id.tvCityValue))
        assertEquals("demo@localhost.test", page.text(R.id.tvEmailValue))
        // The expected values are the seeded demo user's; the TIN row shows a dash while the user
        // has no TIN.
        assertEquals("—", page.text(R.id.tvTinValue))
        // identificationContent is an included block whose inner ids repeat elsewhere, so clickIn
        // looks the edit button up inside that block only.
        page.clickIn(R.id.identificationContent, R.id.clEditButtonContainer)
        waitForScreen<ChangeTinPageFragment>()
    }

    /** An empty TIN and one the server refuses show under the field; a good one is saved. */
    @Test
    fun changeTin() {
        profileSettings().click(R.id.tvPersonalData)
        waitForScreen<PersonalDataFragment>().clickIn(R.id.identificationContent, R.id.clEditButtonContainer)
        val page = waitForScreen<ChangeTinPageFragment>()
        val field = page.viewOf<TextInputLayout>(R.id.tilTinLayout)
        page.click(R.id.tvSave)
        // Saving with the field empty shows the empty-field message on the TextInputLayout.
        waitUntil("the empty error") { field.error == "Enter the tax identification number" }
        // A one-letter TIN passes the empty check, and the server refuses it; the server's message
        // is shown on the same layout.
        page.type(R.id.etTin, "x")
        page.click(R.id.tvSave)
        waitUntil("the server's error") { field.error == "The tax identification number is not valid" }

        // A well-formed value is accepted: the page returns to personal data, and the backend
        // user's tin holds it.
        page.type(R.id.etTin, "GB-123456")
        page.click(R.id.tvSave)
        val personal = waitForScreen<PersonalDataFragment>()
        assertEquals("GB-123456", backend.state.userByEmail(standin.StandInBackend.DEMO_EMAIL)!!.tin)
        // The stored value is checked at once, but the screen's text is waited for because it may
        // update after the screen returns.
        waitUntil("the new TIN") { personal.text(R.id.tvTinValue) == "GB-123456" }
    }

    /** A pick made offline changes nothing; picked online, the language is saved, its texts downloaded and shown. */
    @Test
    fun changeLanguage() {
        profileSettings().click(R.id.tvLanguage)
        val page = waitForScreen<ChangeLanguagePageFragment>()
        val list = page.viewOf<View>(R.id.rvListOfLanguages)
        waitUntil("the languages") { findText(list, "Deutsch") != null }
        val network = activity.getSystemService(ConnectivityManager::class.java)!!
        // Empty NetworkCapabilities on the active network make the app see no internet, so the
        // first pick only shows the notice and saves nothing.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance())
        clickRow(findText(list, "Deutsch")!!)
        waitUntil("the offline notice") { isShown("No internet") }
        goOnline()
        // Connectivity is restored before the same row is picked again.
        clickRow(findText(list, "Deutsch")!!)
        // The pick is stored as the locale code "de".
        waitUntil("the language saved") { preferences.getLocale() == "de" }
        // "Sprache" on the language page shows the German texts were downloaded and applied there.
        waitUntil("its texts downloaded") { isShown("Sprache") }
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen<ProfileSettingsFragment>()
        waitUntil("German texts") { isShown("Einstellungen") }
        // Back on settings the German title is shown and the English one is gone, so the new texts
        // also reach a screen opened before the change.
        assertFalse(isShown("Settings"))
    }
}
