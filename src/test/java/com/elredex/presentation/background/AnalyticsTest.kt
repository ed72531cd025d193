package com.elredex.presentation.background

import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.welcomepage.ui.WelcomePageFragment
import fadhil.hakim.trading.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import remoteconfig.RemoteConfigDefaults

/** Issue 14, job B10: screen events go through SendAnalyticsEventUseCase to the trackers remote config enables. */
class AnalyticsTest : AppTest() {

    private val shipped = RemoteConfigDefaults.values.toMap()

    /** The remote settings as the backend would hand them over: the tracker switches read them on every event. */
    @Suppress("UNCHECKED_CAST")
    private fun remoteConfig(amplitude: Boolean, mixpanel: Boolean) = (RemoteConfigDefaults.values as MutableMap<String, String>).run {
        put("isAmplitudeTrackingEnabled", "$amplitude")
        put("isMixpanelEnabled", "$mixpanel")
    }

    @After
    fun restoreRemoteConfig() {
        (RemoteConfigDefaults.values as MutableMap<String, String>).putAll(shipped)
    }

    /** What the Amplitude (AccountEventTracker) and Mixpanel stand-ins were given. */
    private fun amplitude() = ShadowLog.getLogsForTag("Amplitude").map { it.msg }
    private fun mixpanel() = ShadowLog.getLogsForTag("MixpanelAPI").map { it.msg }

    @Test
    fun getStartedReachesAmplitudeAndMixpanel() {
        remoteConfig(amplitude = true, mixpanel = true)
        launch()
        waitForScreen<WelcomePageFragment>().click(R.id.tvGetStarted)
        waitUntil("the click in both trackers") {
            amplitude().any { it.startsWith("track Click get started button") } &&
                mixpanel().any { it.startsWith("track Click get started button") }
        }
    }

    @Test
    fun aTrackerRemoteConfigDisablesGetsNothing() {
        remoteConfig(amplitude = false, mixpanel = true)
        launch()
        waitUntil("Splash's app-opened event in Mixpanel") { mixpanel().any { it.startsWith("track Open first screen") } }
        assertEquals(emptyList<String>(), amplitude())

        // The switches are read on each event: turned round, the next click goes to Amplitude only.
        remoteConfig(amplitude = true, mixpanel = false)
        waitForScreen<WelcomePageFragment>().click(R.id.tvGetStarted)
        waitUntil("the click in Amplitude") { amplitude().any { it.startsWith("track Click get started button") } }
        idle()
        assertEquals(emptyList<String>(), mixpanel().filter { "Click get started button" in it })
    }
}
