package com.elredex.presentation.background

import android.Manifest
import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.account.accountmain.ui.AccountFragment
import com.elredex.presentation.screens.welcomepage.ui.WelcomePageFragment
import com.google.android.gms.measurement.api.AppMeasurementSdk
import fadhil.hakim.trading.R
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.StandInBackend

/** Screen events go through SendAnalyticsEventUseCase to the trackers remote config enables. */
class AnalyticsTest : AppTest() {

    /** The tracker switches read the remote settings on every event. */
    private fun remoteConfig(amplitude: Boolean, mixpanel: Boolean) =
        remoteConfig("isAmplitudeTrackingEnabled" to "$amplitude", "isMixpanelEnabled" to "$mixpanel")

    /** What the Amplitude (AccountEventTracker) and Mixpanel stand-ins were given. */
    private fun amplitude() = ShadowLog.getLogsForTag("Amplitude").map { it.msg }
    private fun mixpanel() = ShadowLog.getLogsForTag("MixpanelAPI").map { it.msg }

    /** Android grants these at install and Firebase's measurement checks them; Robolectric grants none by itself. */
    private fun grantFirebasePermissions() =
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)

    /** What Firebase Analytics takes from now on (FirebaseAnalyticsTracker's events), as its SDK tells the listeners other SDKs register. */
    private fun firebase(): List<String> = CopyOnWriteArrayList<String>().also { names ->
        AppMeasurementSdk.getInstance(activity).registerOnMeasurementEventListener { _, name, _, _ -> names += name }
    }

    @Test
    fun getStartedReachesAmplitudeMixpanelAndFirebase() {
        remoteConfig(amplitude = true, mixpanel = true)
        grantFirebasePermissions()
        launch()
        val firebase = firebase()
        waitForScreen<WelcomePageFragment>().click(R.id.tvGetStarted)
        waitUntil("the click in the three trackers") {
            amplitude().any { it.startsWith("track Click get started button") } &&
                mixpanel().any { it.startsWith("track Click get started button") } && "open_registration" in firebase
        }
    }

    /** The Trade button's event (Amplitude's "Click trade button") reaches Firebase's click_trade_cta too. */
    @Test
    fun tradeButtonReachesFirebaseToo() {
        grantFirebasePermissions()
        val main = signInToMainPage()
        val firebase = firebase()
        val tab = main.childFragmentManager.fragments.first { it is AccountFragment }
        waitUntil("the account on the tab") { tab.text(R.id.tvAccountNumber) == "#" + backend.state.accounts.values.first().number }
        tab.click(R.id.flTrade)
        waitUntil("click_trade_cta in Firebase") { "click_trade_cta" in firebase }
    }

    /** The personal-info stub's skip (signInToMainPage takes it) reaches Amplitude. */
    @Test
    fun personalInfoStubSkipReachesAmplitude() {
        remoteConfig(amplitude = true, mixpanel = false)
        backend.state.register(StandInBackend.DEMO_EMAIL, StandInBackend.DEMO_PASSWORD, "GB").isVerified = true
        signInToMainPage()
        waitUntil("the skip in Amplitude") { amplitude().any { it.startsWith("track Click not now personal info button") } }
    }

    @Test
    fun aTrackerRemoteConfigDisablesGetsNothing() {
        remoteConfig(amplitude = false, mixpanel = true)
        launch()
        waitUntil("Splash's app-opened event in Mixpanel") { mixpanel().any { it.startsWith("track Open first screen") } }
        assertEquals(emptyList<String>(), amplitude())
    }
}
