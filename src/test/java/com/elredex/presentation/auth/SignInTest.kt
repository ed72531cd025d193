/*
 * Drives the e-mail sign-in and password-reset screens through their views against the test
 * backend, then checks the error texts and what the saved preferences hold. Most tests seed the
 * demo user and reach the sign-in screen through signInWithEmail. Each test then types into fields
 * and clicks buttons. It waits with waitForScreen for the next fragment, or with waitUntil for a
 * field's error text, since results arrive asynchronously. Preferences and field errors are read
 * through the two private helpers below.
 */
package com.elredex.presentation.auth

import com.elredex.data.preference.DefaultPreference
import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.authorization.resetpassword.email.ui.ResetPasswordEmailFragment
import com.elredex.presentation.screens.authorization.resetpassword.finish.ui.ResetPasswordFinishFragment
import com.elredex.presentation.screens.authorization.signin.ui.SignInFragment
import com.elredex.presentation.screens.createpin.ui.CreatePinFragment
import com.google.android.material.textfield.TextInputLayout
import fadhil.hakim.trading.R
import android.content.Intent
import android.os.Looper
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import standin.StandInBackend.DEMO_EMAIL
import standin.StandInBackend.DEMO_PASSWORD
import java.time.Duration

/** E-mail sign-in and the password reset. */
class SignInTest : AppTest() {

    /**
     * A getter rather than a stored value, so DefaultPreference is looked up in Koin's global
     * context on every access, not when the test class is constructed.
     */
    private val preferences get() = GlobalContext.get().get<DefaultPreference>()

    /**
     * Reads the error of the TextInputLayout with this id and gives an empty string when none is
     * set, so the waitUntil checks stay false until the expected message appears. The `!!` fails
     * the test if the layout is not in the view.
     */
    private fun Fragment.error(id: Int) = requireView().findViewById<TextInputLayout>(id)!!.error?.toString().orEmpty()

    @Test
    fun signInSavesTheTokensAndOpensCreatePin() {
        backend.seedDemoUser()
        // With the seeded demo credentials the sign-in succeeds; both tokens and the e-mail must
        // be in preferences once CreatePin is shown.
        signInWithEmail(DEMO_EMAIL, DEMO_PASSWORD)
        waitForScreen<CreatePinFragment>()
        assertTrue(preferences.getAccessToken().isNotBlank())
        assertTrue(preferences.getRefreshToken().isNotBlank())
        assertEquals(DEMO_EMAIL, preferences.getSavedEmail())
    }

    @Test
    fun signInShowsEmptyFieldsAndTheWrongPasswordUnderTheFields() {
        backend.seedDemoUser()
        // Submitting both fields empty must flag both at once; the returned fragment is reused for
        // the later attempts.
        val signIn = signInWithEmail("", "")
        waitUntil("the empty-field errors") {
            signIn.error(R.id.tilEmailLayout) == "Enter your e-mail" && signIn.error(R.id.tilPasswordLayout) == "Enter your password"
        }
        // A non-empty value without the e-mail form gives a different message than an empty one.
        signIn.type(R.id.etEmail, "not-an-email")
        signIn.type(R.id.etPassword, DEMO_PASSWORD)
        signIn.click(R.id.tvSignIn)
        waitUntil("the invalid e-mail error") { signIn.error(R.id.tilEmailLayout) == "Enter a valid e-mail" }
        signIn.type(R.id.etEmail, DEMO_EMAIL)
        signIn.type(R.id.etPassword, "Wrong12345")
        signIn.click(R.id.tvSignIn)
        // A well-formed e-mail with the wrong password is refused, and the message appears under
        // the password field.
        waitUntil("the stand-in's refusal") { signIn.error(R.id.tilPasswordLayout) == "Invalid email or password" }
        // The refused attempt saves no access token and leaves the sign-in screen in place.
        assertEquals("", preferences.getAccessToken())
        assertTrue(screen() is SignInFragment)
    }

    @Test
    fun passwordResetSendsTheMailAndReturnsToSignIn() {
        backend.seedDemoUser()
        // The password stays empty because only the forgot-password link is used from here.
        val signIn = signInWithEmail(DEMO_EMAIL, "")
        signIn.click(R.id.tvForgotPassword)
        val email = waitForScreen<ResetPasswordEmailFragment>()
        email.type(R.id.etEmail, DEMO_EMAIL)
        email.click(R.id.tvSend)
        val finish = waitForScreen<ResetPasswordFinishFragment>()
        // A recovery code recorded by the backend for the address shows the reset request reached
        // it.
        assertNotNull(backend.state.lastRecoveryCode(DEMO_EMAIL))
        finish.click(R.id.tvCheckInbox)
        // "Check inbox" must start an activity with the e-mail app category before the app returns
        // to sign-in.
        assertTrue(shadowOf(activity).nextStartedActivity.hasCategory(Intent.CATEGORY_APP_EMAIL))
        waitForScreen<SignInFragment>()
    }

    @Test
    fun resetPasswordRefusesAnInvalidEmail() {
        // No user is seeded, because this test checks only the field errors.
        signInWithEmail("", "").click(R.id.tvForgotPassword)
        val email = waitForScreen<ResetPasswordEmailFragment>()
        email.type(R.id.etEmail, "")
        email.click(R.id.tvSend)
        waitUntil("the empty e-mail error") { email.error(R.id.tilEmailLayout) == "Enter your e-mail" }
        email.type(R.id.etEmail, "nobody@")
        email.click(R.id.tvSend)
        waitUntil("the invalid e-mail error") { email.error(R.id.tilEmailLayout) == "Enter a valid e-mail" }
        assertTrue(screen() is ResetPasswordEmailFragment)
        // The toolbar's back arrow leads back to the sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        // The toolbar's navigation button is taken as its first ImageButton child on the next
        // line. `first` throws if there is none, which fails the test.
        val toolbar = email.requireView().findViewById<Toolbar>(R.id.toolbar)!!
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        waitForScreen<SignInFragment>()
    }
}
