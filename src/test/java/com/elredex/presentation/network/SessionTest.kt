package com.elredex.presentation.network

import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.authorization.login.ui.LoginFragment
import com.elredex.presentation.screens.blockeduser.ui.BlockedUserFragment
import org.junit.Test
import standin.StandInBackend

class SessionTest : AppTest() {

    private fun reopenApp() {
        controller.pause().stop()
        idle()
        controller.start().resume()
    }

    @Test
    fun aBlockedUserIsShownTheBlockedScreen() {
        signInToMainPage()
        backend.setBlocked(StandInBackend.DEMO_EMAIL)
        reopenApp()
        waitForScreen<BlockedUserFragment>()
    }
}
