package com.elredex.presentation

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.elredex.presentation.screens.additionalscreen.ui.AdditionalScreenFragment
import com.elredex.presentation.screens.authorization.authmain.ui.AuthMainFragment
import com.elredex.presentation.screens.authorization.signin.ui.SignInFragment
import com.elredex.presentation.screens.biometric.biometricrequest.ui.BiometricRequestFragment
import com.elredex.presentation.screens.createpin.ui.CreatePinFragment
import com.elredex.presentation.screens.createrepeatpin.ui.CreateRepeatPinFragment
import com.elredex.presentation.screens.main.ui.MainPageFragment
import com.elredex.presentation.screens.welcomepage.ui.WelcomePageFragment
import fadhil.hakim.trading.R
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import remoteconfig.RemoteConfigDefaults
import standin.StandInBackend

/**
 * Runs the app from its start (the manifest's TradingApp, then MainActivity) against the stand-in backend.
 */
@RunWith(AppTestRunner::class)
abstract class AppTest {

    protected lateinit var controller: ActivityController<MainActivity>
    protected val activity: MainActivity get() = controller.get()
    protected val backend get() = StandInBackend

    @Before
    fun resetBackend() {
        StandInBackend.reset()
        goOnline()
    }

    /** The device is online, as a phone with a working connection is: its network has the internet capability. */
    protected fun goOnline() {
        val manager = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSystemService(android.net.ConnectivityManager::class.java)!!
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    @After
    @Suppress("UNCHECKED_CAST")
    fun stopApp() {
        if (::controller.isInitialized) {
            idle()
            controller.pause().stop().destroy()
            idle()
        }
        stopKoin()
        (RemoteConfigDefaults.values as MutableMap<String, String>).putAll(shippedRemoteConfig)
    }

    private val shippedRemoteConfig = RemoteConfigDefaults.values.toMap()

    /** Remote settings as the backend would hand them over; the shipped ones come back after the test. */
    @Suppress("UNCHECKED_CAST")
    protected fun remoteConfig(vararg values: Pair<String, String>) = (RemoteConfigDefaults.values as MutableMap<String, String>).putAll(values)

    /** Starts MainActivity, as the launcher does, or with [intent] (e.g. a deep link). */
    protected fun launch(intent: Intent? = null): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return activity
    }

    /** Closes the app's activity and starts it again (the stored preferences stay, as on a device). */
    protected fun relaunch(intent: Intent? = null): MainActivity {
        controller.pause().stop().destroy()
        idle()
        return launch(intent)
    }

    protected fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the main looper and the app's background work run until [condition] holds. */
    protected fun waitUntil(what: String, timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what; screen: ${screen()?.javaClass?.simpleName} (${screen()?.lifecycle?.currentState}), " +
            "activity ${activity.lifecycle.currentState}")
    }

    protected fun screen(): Fragment? {
        val host = activity.supportFragmentManager.findFragmentById(fadhil.hakim.trading.R.id.navHostFragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment
    }

    protected inline fun <reified F : Fragment> waitForScreen(timeoutMs: Long = 30_000): F {
        // Waits until the navigation host's current screen is an F whose view is created.
        val type = F::class.java
        waitUntil(type.simpleName, timeoutMs) { type.isInstance(screen()) && screen()!!.view != null }
        return screen() as F
    }

    protected fun Fragment.text(id: Int): String = requireView().findViewById<TextView>(id)!!.text.toString()

    /**
     * Clicks as a user does, a moment after the last click: the app's single-click listeners drop quick repeats, and
     * the screens' middlewares, which run on background threads, have handled the last action.
     */
    protected fun Fragment.click(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        val pause = System.currentTimeMillis() + 200
        while (System.currentTimeMillis() < pause) { idle(); Thread.sleep(10) }
        requireView().findViewById<View>(id)!!.performClick()
        idle()
    }

    protected fun Fragment.type(id: Int, text: String) {
        requireView().findViewById<TextView>(id)!!.text = text
        idle()
    }

    /** True when a view of the window (a screen, a snackbar) shows [text] (or, [partly], a text that holds it). */
    protected fun isShown(text: String, partly: Boolean = false): Boolean {
        fun View.has(): Boolean = (this is TextView && this.text.toString().let { if (partly) text in it else it == text }) ||
            (this is android.view.ViewGroup && (0 until childCount).any { getChildAt(it).has() })
        return activity.window.decorView.has()
    }

    /** Types [pin] on the PIN keyboard of the current screen. */
    protected fun Fragment.enterPin(pin: String) {
        val keys = listOf(R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9)
        pin.forEach { click(keys[it - '0']) }
    }

    /** From a fresh start: Welcome's "sign in", AuthMain's e-mail button, then the e-mail and password on SignIn. */
    protected fun signInWithEmail(email: String, password: String): SignInFragment {
        launch()
        waitForScreen<WelcomePageFragment>().click(R.id.tvSignIn)
        waitForScreen<AuthMainFragment>().click(R.id.clContinueEmail)
        return waitForScreen<SignInFragment>().apply {
            type(R.id.etEmail, email)
            type(R.id.etPassword, password)
            click(R.id.tvSignIn)
        }
    }

    /**
     * Signs in as the stand-in's demo user the way a user does (Welcome, AuthMain, SignIn, PIN 1111 twice), skips the
     * biometric offer and the post-login interstitial if they come, and returns the main page.
     */
    protected fun signInToMainPage(): MainPageFragment {
        backend.seedDemoUser()
        signInWithEmail(StandInBackend.DEMO_EMAIL, StandInBackend.DEMO_PASSWORD)
        waitForScreen<CreatePinFragment>().enterPin(DEMO_PIN)
        waitForScreen<CreateRepeatPinFragment>().enterPin(DEMO_PIN)
        waitUntil("the main page") {
            when (val s = screen()) {
                is BiometricRequestFragment -> s.view?.let { s.click(R.id.tvSkipButton) }
                is AdditionalScreenFragment -> s.view?.let { s.click(R.id.tvSkip) }
            }
            screen() is MainPageFragment && screen()!!.view != null
        }
        return screen() as MainPageFragment
    }

    companion object {
        const val DEMO_PIN = "1111"
    }
}
