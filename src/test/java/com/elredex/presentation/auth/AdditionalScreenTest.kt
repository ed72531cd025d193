/*
 * Takes a new user through e-mail sign-in, creating and repeating the PIN, and skipping the
 * biometric offer, then checks where the interstitial's buttons lead. Each test first registers
 * the backend user with the fields that decide what the interstitial asks for. The shared sign-in
 * path then returns the interstitial fragment for the test to click on.
 */
package com.elredex.presentation.auth

import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.additionalscreen.ui.AdditionalScreenFragment
import com.elredex.presentation.screens.biometric.biometricrequest.ui.BiometricRequestFragment
import com.elredex.presentation.screens.createpin.ui.CreatePinFragment
import com.elredex.presentation.screens.createrepeatpin.ui.CreateRepeatPinFragment
import com.elredex.presentation.screens.main.ui.MainPageFragment
import com.elredex.presentation.screens.spa.ui.SpaFragment
import com.elredex.presentation.screens.spa.ui.SpaFragmentArgs
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** A user without personal details, or one who must verify with no grace period, meets the interstitial after the PIN and the biometric offer. */
class AdditionalScreenTest : AppTest() {

    /**
     * Registers the user as verified but leaves the names unset, so personal details are what the
     * action button is expected to open.
     */
    private fun signInWithoutPersonalDetails(): AdditionalScreenFragment {
        // verified (so no grace period lets the prompt wait) but without personal details
        backend.state.register("fresh@localhost.test", "Trader123", "GB").isVerified = true
        return signInAfterPin()
    }

    /**
     * The e-mail and password must match what the caller registered on the backend. The bare
     * waitForScreen infers AdditionalScreenFragment from the return type.
     */
    private fun signInAfterPin(): AdditionalScreenFragment {
        signInWithEmail("fresh@localhost.test", "Trader123")
        waitForScreen<CreatePinFragment>().enterPin(DEMO_PIN)
        waitForScreen<CreateRepeatPinFragment>().enterPin(DEMO_PIN)
        waitForScreen<BiometricRequestFragment>().click(R.id.tvSkipButton)
        return waitForScreen()
    }

    @Test
    fun actionOpensThePersonalDetailsPage() {
        signInWithoutPersonalDetails().click(R.id.tvActionButton)
        val spa = waitForScreen<SpaFragment>()
        assertEquals(SpaEndpointType.SPA_PERSONAL_DETAILS, SpaFragmentArgs.fromBundle(spa.requireArguments()).spaArguments.endpointType)
    }

    @Test
    fun skipOpensTheMainPage() {
        signInWithoutPersonalDetails().click(R.id.tvSkip)
        waitForScreen<MainPageFragment>()
    }

    @Test
    fun unverifiedUserWithoutGracePeriodIsAskedToVerify() {
        // Names are filled, so personal details are not what is missing. isVerified is not set
        // here and hasGracePeriod is false, so the action is expected to lead to verification
        // instead.
        backend.state.register("fresh@localhost.test", "Trader123", "GB").apply {
            firstName = "New"; lastName = "User"; hasGracePeriod = false
        }
        signInAfterPin().click(R.id.tvActionButton)
        val spa = waitForScreen<SpaFragment>()
        assertEquals(SpaEndpointType.SPA_VERIFICATION, SpaFragmentArgs.fromBundle(spa.requireArguments()).spaArguments.endpointType)
    }
}
