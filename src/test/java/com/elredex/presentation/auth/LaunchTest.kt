/*
 * Covers where the app goes at launch and from its first screens. That means the sign-in e-mail
 * from the saved preference or from a reset-password link, the update screen when the backend's
 * minimum version is too high, and welcome and auth-main navigation both ways. The last case is
 * the blocked-account screen. Activities the screens start are read from Robolectric's record of
 * started intents, and sign-out effects from the preferences fetched through Koin.
 */
package com.elredex.presentation.auth

import android.content.Intent
import android.net.Uri
import com.elredex.data.preference.DefaultPreference
import com.livechatinc.inappchat.ChatWindowActivity
import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.authorization.authmain.ui.AuthMainFragment
import com.elredex.presentation.screens.authorization.registrationaccount.ui.RegistrationAccountFragment
import com.elredex.presentation.screens.authorization.signin.ui.SignInFragment
import com.elredex.presentation.screens.blockeduser.ui.BlockedUserFragment
import com.elredex.presentation.screens.updateapp.ui.UpdateAppFragment
import com.elredex.presentation.screens.welcomepage.ui.WelcomePageFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import standin.StandInBackend

/** Splash routing, forced update, onboarding, auth method choice, blocked account. */
class LaunchTest : AppTest() {

    /**
     * A getter, so each use fetches DefaultPreference from the Koin context running at that moment
     * rather than keeping one instance across relaunches.
     */
    private val preferences get() = GlobalContext.get().get<DefaultPreference>()

    /** The next activity the app starts (the screens start them from their background work). */
    private fun nextStarted(): Intent {
        var intent: Intent? = null
        // nextStartedActivity hands each recorded intent out once, so the lambda keeps it in
        // intent. Polling covers intents started from background work.
        waitUntil("an activity started") { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun splashOpensSignInWithTheRememberedOrLinkedEmail() {
        preferences.setSavedEmail(StandInBackend.DEMO_EMAIL)
        launch()
        assertEquals(StandInBackend.DEMO_EMAIL, waitForScreen<SignInFragment>().text(R.id.etEmail))
        relaunch(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/reset-password?email=other%40localhost.test")))
        assertEquals("other@localhost.test", waitForScreen<SignInFragment>().text(R.id.etEmail))
    }

    @Test
    fun tooOldVersionIsSentToTheStorePage() {
        // A minimum of 999.0 is expected to exceed the app's own version, so launch stops at the
        // update screen.
        backend.minAppVersion = "999.0"
        launch()
        waitForScreen<UpdateAppFragment>().click(R.id.tvUpdateButton)
        val intent = nextStarted()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.endsWith("details?id=" + activity.packageName))
    }

    @Test
    fun welcomeOpensAuthMainForRegistrationAndForSignIn() {
        launch()
        waitForScreen<WelcomePageFragment>().click(R.id.tvGetStarted)
        waitForScreen<AuthMainFragment>().click(R.id.clContinueEmail)
        waitForScreen<RegistrationAccountFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen<AuthMainFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen<WelcomePageFragment>().click(R.id.tvSignIn)
        waitForScreen<AuthMainFragment>().click(R.id.clContinueEmail)
        waitForScreen<SignInFragment>()
    }

    @Test
    fun questionButtonSwitchesAuthMainToRegistration() {
        launch()
        waitForScreen<WelcomePageFragment>().click(R.id.tvSignIn)
        val signInMode = waitForScreen<AuthMainFragment>()
        signInMode.click(R.id.tvQuestionButtonLabel)
        // Switching mode is expected to put a new AuthMainFragment on screen. The identity and
        // view checks wait until that new fragment, not the sign-in one, has its view.
        waitUntil("AuthMain in registration mode") { screen() is AuthMainFragment && screen() !== signInMode && screen()!!.view != null }
        screen()!!.click(R.id.clContinueEmail)
        waitForScreen<RegistrationAccountFragment>()
    }

    @Test
    fun blockedUserSeesTheReasonAndOkReturnsToWelcome() {
        backend.seedDemoUser()
        // duplicate = true is expected to make sign-in end on the blocked screen with the
        // duplicate-account title.
        backend.setBlocked(StandInBackend.DEMO_EMAIL, duplicate = true)
        signInWithEmail(StandInBackend.DEMO_EMAIL, StandInBackend.DEMO_PASSWORD)
        val blocked = waitForScreen<BlockedUserFragment>()
        waitUntil("the duplicate account's reason") { blocked.text(R.id.tvTitle) == "This account is a duplicate" }
        blocked.click(R.id.tvSupportEmail)
        // The support e-mail goes through a chooser, and the support button opens the chat
        // activity.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().action)
        blocked.click(R.id.tvSupportBtn)
        assertEquals(ChatWindowActivity::class.java.name, nextStarted().component?.className)
        blocked.click(R.id.tvOkBtn)
        waitForScreen<WelcomePageFragment>()
        // OK must also clear the saved token and e-mail, so the app is left signed out.
        assertEquals("", preferences.getAccessToken())
        assertEquals("", preferences.getSavedEmail())
    }
}
