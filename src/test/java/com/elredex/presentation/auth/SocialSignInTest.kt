/*
 * Drives Google and Facebook sign-in from the welcome screen, answering each provider's request
 * with the activity result the provider's library returns. The two top-level helpers answer the
 * request the app started, and googleAccount builds the account a Google answer carries. Both
 * helpers idle the main looper so the click's launch has happened. They then take the intent
 * started for a result and hand a result back through receiveResult. Which screen follows depends
 * on the backend's user. An unknown address opens registration, a known but unlinked one opens the
 * link page, and a linked one reaches CreatePin. The helpers are internal so the profile tests
 * reuse them.
 */
package com.elredex.presentation.auth

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.authorization.authmain.ui.AuthMainFragment
import com.elredex.presentation.screens.authorization.linksocialnetwork.ui.LinkSocialNetworkPageFragment
import com.elredex.presentation.screens.authorization.registrationaccount.ui.RegistrationAccountFragment
import com.elredex.presentation.screens.createpin.ui.CreatePinFragment
import com.elredex.presentation.screens.welcomepage.ui.WelcomePageFragment
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standin.StandInBackend.DEMO_EMAIL

/** Google and Facebook sign-in and sign-up, with the account picker's answer handed back as Android does. */
class SocialSignInTest : AppTest() {

    /**
     * waitForScreen's type is inferred as AuthMainFragment from signInWithGoogleOn's parameter, so
     * this also waits for that screen.
     */
    private fun signInWithGoogle(email: String) = signInWithGoogleOn(waitForScreen(), activity, email)

    @Test
    fun googleSignInOfAnUnknownEmailOpensTheRegistrationWithIt() {
        launch()
        waitForScreen<WelcomePageFragment>().click(R.id.tvGetStarted)
        signInWithGoogle("new.user@localhost.test")
        // The address returned by Google is prefilled in the registration's e-mail field.
        assertEquals("new.user@localhost.test", waitForScreen<RegistrationAccountFragment>().text(R.id.etEmail))
    }

    @Test
    fun googleSignInOfALinkedOrLinkableAccount() {
        val user = backend.seedDemoUser()
        launch()
        waitForScreen<WelcomePageFragment>().click(R.id.tvSignIn)
        signInWithGoogle(DEMO_EMAIL)
        // A known e-mail whose user lacks a Google link leads to the link page instead of signing
        // in.
        waitForScreen<LinkSocialNetworkPageFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
        // Adding "google_oauth2" to the user's links on the backend makes the same Google answer
        // sign straight in.
        user.socialNetworks += "google_oauth2"
        signInWithGoogle(DEMO_EMAIL)
        waitForScreen<CreatePinFragment>()
    }

    @Test
    fun facebookButtonStartsTheSdkLoginWhoseAnswerSignsIn() {
        // The demo user is already linked to "facebook", so the SDK's answer signs in.
        backend.seedDemoUser().socialNetworks += "facebook"
        launch()
        waitForScreen<WelcomePageFragment>().click(R.id.tvSignIn)
        waitForScreen<AuthMainFragment>().click(R.id.clContinueFacebook)
        answerFacebookLogin(activity, DEMO_EMAIL)
        waitForScreen<CreatePinFragment>()
    }
}

/** The SDK's login screen (FacebookActivity) was started: its result for [email], handed back as the SDK hands it. */
internal fun answerFacebookLogin(activity: Activity, email: String) {
    // Runs pending main-looper work so the login activity the click leads to has been started
    // before it is read.
    shadowOf(android.os.Looper.getMainLooper()).idle()
    val started = shadowOf(activity).nextStartedActivityForResult
    // Only the SDK's own login activity is answered; any other launch fails here.
    assertEquals(FacebookActivity::class.java.name, started.intent.component?.className)
    // The request the SDK packed into the intent supplies the application id and permissions, so
    // the token matches what was asked for.
    val request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
    val token = AccessToken("facebook:$email", request.applicationId, "facebook-id-$email", request.permissions, null, null, null, null, null, null)
    val result = Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token))
    // The result goes back for the very intent the app started, so the launcher that is waiting on
    // it receives it.
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
}

/** On AuthMain: the Google button, then the picker's result for [email] as Google Play services return it. */
internal fun signInWithGoogleOn(authMain: AuthMainFragment, activity: Activity, email: String) {
    // Clicking by id through findViewById; the `!!` fails the test if the button is absent.
    authMain.requireView().findViewById<android.view.View>(R.id.clContinueGoogle)!!.performClick()
    shadowOf(android.os.Looper.getMainLooper()).idle()
    val request = shadowOf(activity).nextStartedActivityForResult
    // The account goes under the "googleSignInAccount" extra with RESULT_OK, answering the picker
    // request the click started.
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", googleAccount(email)))
}

/**
 * Builds a real GoogleSignInAccount by writing a safe-parcel object and reading it back through
 * the class's CREATOR. Every value is derived from the address, so each account stays tied to its
 * e-mail.
 */
internal fun googleAccount(email: String): GoogleSignInAccount {
    val parcel = Parcel.obtain()
    val header = SafeParcelWriter.beginObjectHeader(parcel)
    SafeParcelWriter.writeInt(parcel, 1, 3)
    SafeParcelWriter.writeString(parcel, 2, "google-id-$email", false)
    SafeParcelWriter.writeString(parcel, 3, "google-id-token-$email", false)
    SafeParcelWriter.writeString(parcel, 4, email, false)
    SafeParcelWriter.writeString(parcel, 7, "google-auth-code-$email", false)
    SafeParcelWriter.writeString(parcel, 9, "google-id-$email", false)
    SafeParcelWriter.writeTypedList(parcel, 10, emptyList<com.google.android.gms.common.api.Scope>(), false)
    // Closes the object header opened above, which records how far the object extends so CREATOR
    // can read it.
    SafeParcelWriter.finishObjectHeader(parcel, header)
    // Rewinds to the start; without it the read would begin after the written data.
    parcel.setDataPosition(0)
    // The parcel is recycled only after the account has been read from it.
    return GoogleSignInAccount.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
}
