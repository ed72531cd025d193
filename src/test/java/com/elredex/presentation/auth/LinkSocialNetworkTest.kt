/*
 * Signs in with Google for an e-mail the backend already has, which leads to the link page asking
 * for that account's password. A right password must reach PIN creation and record google_oauth2
 * among the user's social networks. An empty or wrong password must show its error, stay on the
 * page and leave the networks empty.
 */
package com.elredex.presentation.auth

import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.authorization.linksocialnetwork.ui.LinkSocialNetworkPageFragment
import com.elredex.presentation.screens.createpin.ui.CreatePinFragment
import com.elredex.presentation.screens.welcomepage.ui.WelcomePageFragment
import com.google.android.material.textfield.TextInputLayout
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.StandInBackend.DEMO_EMAIL
import standin.StandInBackend.DEMO_PASSWORD

/** A Google account whose e-mail has an account is linked after the account's password. */
class LinkSocialNetworkTest : AppTest() {

    @Test
    fun passwordSignsInAndLinksTheGoogleAccount() {
        val user = backend.seedDemoUser()
        launch()
        waitForScreen<WelcomePageFragment>().click(R.id.tvSignIn)
        // The bare waitForScreen takes its screen type from signInWithGoogleOn's parameter.
        signInWithGoogleOn(waitForScreen(), activity, DEMO_EMAIL)
        val link = waitForScreen<LinkSocialNetworkPageFragment>()
        link.type(R.id.etPassword, DEMO_PASSWORD)
        link.click(R.id.tvLink)
        waitForScreen<CreatePinFragment>()
        assertTrue("google_oauth2" in user.socialNetworks)
    }

    @Test
    fun linkRefusesAnEmptyOrWrongPassword() {
        val user = backend.seedDemoUser()
        launch()
        waitForScreen<WelcomePageFragment>().click(R.id.tvSignIn)
        signInWithGoogleOn(waitForScreen(), activity, DEMO_EMAIL)
        val link = waitForScreen<LinkSocialNetworkPageFragment>()
        // A lambda, so each poll reads the layout's current error rather than the one set now.
        val error = { link.requireView().findViewById<TextInputLayout>(R.id.tilPasswordLayout)!!.error?.toString().orEmpty() }
        link.click(R.id.tvLink)
        waitUntil("the empty password error") { isShown("Enter your password") }
        link.type(R.id.etPassword, "Wrong12345")
        link.click(R.id.tvLink)
        waitUntil("the stand-in's refusal") { error() == "Invalid email or password" }
        // toSet lets the comparison hold whatever collection type socialNetworks is.
        assertEquals(emptySet<String>(), user.socialNetworks.toSet())
        assertTrue(screen() is LinkSocialNetworkPageFragment)
    }
}
