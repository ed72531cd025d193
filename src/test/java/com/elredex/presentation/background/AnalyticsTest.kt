package com.elredex.presentation.background

import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.welcomepage.ui.WelcomePageFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** Issue 14, job B10: screen events go through SendAnalyticsEventUseCase to the trackers remote config enables. */
class AnalyticsTest : AppTest() {

    /** The tracker switches read the remote settings on every event. */
    private fun remoteConfig(amplitude: Boolean, mixpanel: Boolean) =
        remoteConfig("isAmplitudeTrackingEnabled" to "$amplitude", "isMixpanelEnabled" to "$mixpanel")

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
    }
}
