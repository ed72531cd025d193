/*
 * Walks from the main page through the profile menu and settings to Change passcode, where the
 * current PIN is checked first. A wrong PIN must show the error and leave the check screen up. The
 * PIN set at sign-in must then open PIN creation with CHANGE_PIN as its type argument.
 */
package com.elredex.presentation.auth

import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.checkpin.ui.CheckPinFragment
import com.elredex.presentation.screens.createpin.ui.CreatePinFragment
import com.elredex.presentation.screens.createpin.ui.CreatePinFragmentArgs
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.ProfileMenuFragment
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.ui.ProfileSettingsFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Changing the passcode first re-checks the current PIN. */
class CheckPinTest : AppTest() {

    @Test
    fun changePasscodeAsksForTheCurrentPinFirst() {
        signInToMainPage().click(R.id.ivProfileMenu)
        waitForScreen<ProfileMenuFragment>().click(R.id.ivSettingsBlack)
        waitForScreen<ProfileSettingsFragment>().click(R.id.tvChangePasscode)
        val check = waitForScreen<CheckPinFragment>()
        // Expected to differ from the PIN set at sign-in, so the check fails and the screen stays.
        check.enterPin("2222")
        waitUntil("the wrong PIN error") { isShown("Wrong PIN code") }
        assertTrue(screen() is CheckPinFragment)
        check.enterPin(DEMO_PIN)
        val createPin = waitForScreen<CreatePinFragment>()
        assertEquals(CreatePinType.CHANGE_PIN, CreatePinFragmentArgs.fromBundle(createPin.requireArguments()).createPinType)
    }
}
