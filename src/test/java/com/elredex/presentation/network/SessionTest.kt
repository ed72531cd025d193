package com.elredex.presentation.network

import android.os.Looper
import android.view.View
import com.elredex.data.preference.DefaultPreference
import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.authorization.login.ui.LoginFragment
import com.elredex.presentation.screens.blockeduser.ui.BlockedUserFragment
import com.elredex.presentation.screens.welcomepage.ui.WelcomePageFragment
import fadhil.hakim.trading.R
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import standin.StandInBackend

class SessionTest : AppTest() {

    private fun reopenApp() {
        controller.pause().stop()
        idle()
        controller.start().resume()
    }

    @Test
    fun aTokenTheBackendNoLongerKnowsSendsTheAppThroughSplashToLogin() {
        val mainPage = signInToMainPage()
        // the server ends the session; the app's next call (the profile menu loads the user, unless the hub's own
        // refresh came first) is refused
        synchronized(backend.state) { backend.state.sessions.values.toList().forEach(backend.state::closeSession) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        mainPage.view?.findViewById<View>(R.id.ivProfileMenu)?.performClick()
        waitForScreen<LoginFragment>()
    }

    @Test
    fun aBlockedUserIsShownTheBlockedScreen() {
        signInToMainPage()
        backend.setBlocked(StandInBackend.DEMO_EMAIL)
        reopenApp()
        waitForScreen<BlockedUserFragment>()
    }

    /** Coming back to the app (not its first start, online) downloads the config and its texts again. */
    @Test
    fun comingBackToTheAppDownloadsTheTextsAgain() {
        launch()
        waitForScreen<WelcomePageFragment>()
        val preferences = GlobalContext.get().get<DefaultPreference>()
        controller.pause().stop()
        preferences.saveTranslations(emptyMap())
        controller.start().resume()
        waitUntil("the texts downloaded again") { preferences.getTranslations().isNotEmpty() }
    }
}
