/*
 * Checks that losing and then regaining the network, reported to every callback registered with
 * the ConnectivityManager, closes and then reopens the main page's trading stream, as counted by
 * the backend.
 */
package com.elredex.presentation.background

import android.content.Context
import android.net.ConnectivityManager
import com.elredex.presentation.AppTest
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** Losing and regaining the network is told to the screen shown; the main page stops and resumes the stream. */
class ConnectivityTest : AppTest() {

    private fun network(available: Boolean) {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = ShadowNetwork.newInstance(1)
        // Each registered callback gets the same network object, so one call reaches every
        // listener; idle() then runs the work it leaves on the main looper.
        shadowOf(manager).networkCallbacks.forEach { if (available) it.onAvailable(network) else it.onLost(network) }
        idle()
    }

    @Test
    fun theMainPageDropsTheStreamWhenTheNetworkGoesAndReopensItWhenItComesBack() {
        signInToMainPage()
        // The stream must be open first, or its closing could not be observed.
        waitUntil("the trading stream") { backend.stream.openConnections > 0 }
        network(available = false)
        waitUntil("the stream closed") { backend.stream.openConnections == 0 }
        network(available = true)
        waitUntil("the stream reopened") { backend.stream.openConnections > 0 }
    }
}
