/*
 * Checks the PIN set after e-mail sign-in and the quick login with it after a relaunch. The
 * backend's offline hashes, filtered to the demo user, show whether a PIN hash was created or
 * deactivated. The access token in the preferences shows whether the app signed out. Three wrong
 * PINs in a row must send the user back to the welcome screen.
 */
package com.elredex.presentation.auth

import android.widget.ImageView
import com.elredex.data.preference.DefaultPreference
import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.authorization.login.ui.LoginFragment
import com.elredex.presentation.screens.createpin.ui.CreatePinFragment
import com.elredex.presentation.screens.createrepeatpin.ui.CreateRepeatPinFragment
import com.elredex.presentation.screens.main.ui.MainPageFragment
import com.elredex.presentation.screens.welcomepage.ui.WelcomePageFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import standin.StandInBackend.DEMO_EMAIL
import standin.StandInBackend.DEMO_PASSWORD

/** Creating the PIN, and the quick login with it. */
class PinTest : AppTest() {

    private val preferences get() = GlobalContext.get().get<DefaultPreference>()

    /**
     * Looks the user up on each call, so the id is read after the user exists. The !! fails if the
     * demo user was never seeded.
     */
    private fun demoHashes() = backend.state.offlineHashes.filter { it.userId == backend.state.userByEmail(DEMO_EMAIL)!!.id }

    @Test
    fun pinTypedTwiceCreatesTheOfflineHashAndOpensTheMainPage() {
        signInToMainPage()
        // Exactly one active hash, of type pin, is expected when no biometric login was enabled.
        assertEquals(listOf("pin"), demoHashes().filter { it.active }.map { it.type })
        assertTrue(preferences.pinAuthorizationType().isNotBlank())
    }

    @Test
    fun differentRepeatedPinIsAnError() {
        backend.seedDemoUser()
        signInWithEmail(DEMO_EMAIL, DEMO_PASSWORD)
        waitForScreen<CreatePinFragment>().enterPin("1111")
        waitForScreen<CreateRepeatPinFragment>().enterPin("2222")
        waitUntil("the mismatch error") { isShown("The PIN codes do not match") }
        assertTrue(demoHashes().isEmpty())
    }

    @Test
    fun quickLoginWithThePinOpensTheMainPage() {
        signInToMainPage()
        relaunch()
        waitForScreen<LoginFragment>().enterPin(DEMO_PIN)
        waitForScreen<MainPageFragment>()
    }

    @Test
    fun wrongPinIsAnErrorAndTheThirdMakesTheHashInactiveAndSignsOut() {
        signInToMainPage()
        relaunch()
        val login = waitForScreen<LoginFragment>()
        val firstDot = login.requireView().findViewById<ImageView>(R.id.ivPin1)!!
        // Each of the first two wrong tries must show the error and keep the login screen up; only
        // the third signs out.
        repeat(2) {
            login.enterPin("2222")
            // the dots empty again once the app has the answer and takes a new PIN
            waitUntil("the wrong PIN error") { isShown("Wrong PIN code") && shadowOf(firstDot.drawable).createdFromResId == R.drawable.ic_pin_empty }
        }
        assertTrue(screen() is LoginFragment)
        login.enterPin("2222")
        waitForScreen<WelcomePageFragment>()
        // After the third wrong PIN, no demo hash may stay active and the saved token must be
        // empty.
        assertTrue(demoHashes().none { it.active })
        assertEquals("", preferences.getAccessToken())
    }

    @Test
    fun forgottenPinSignsOut() {
        signInToMainPage()
        relaunch()
        waitForScreen<LoginFragment>().click(R.id.tvForgotPin)
        waitForScreen<WelcomePageFragment>()
        assertEquals("", preferences.getAccessToken())
    }
}
