package com.elredex.presentation.background

import com.elredex.presentation.AppTest
import io.sentry.Sentry
import io.sentry.protocol.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import standin.StandInBackend

/** Signing in gives the crash reporter (Sentry) and the push service (OneSignal) the user. */
@Config(instrumentedPackages = ["com.onesignal"], shadows = [ShadowOneSignal::class])
class UserIdentityTest : AppTest() {

    /** Sentry as the release build starts it (one hub for the whole app); nothing is captured here. */
    @Before
    fun startSentry() = Sentry.init({ it.dsn = "http://key@localhost:9/1" }, true)

    @After
    fun closeSentry() = Sentry.close()

    private fun sentryUser(): User? {
        var user: User? = null
        Sentry.configureScope { user = it.user }
        return user
    }

    @Test
    fun signInSetsTheCrashReporterAndPushUser() {
        signInToMainPage()
        val demo = StandInBackend.state.users.values.single()
        waitUntil("the Sentry user") { sentryUser()?.email == StandInBackend.DEMO_EMAIL }
        assertEquals(demo.id, sentryUser()?.id)
        waitUntil("the push user") { ShadowOneSignal.email == StandInBackend.DEMO_EMAIL }
        assertEquals(demo.id, ShadowOneSignal.externalUserId)
    }
}
