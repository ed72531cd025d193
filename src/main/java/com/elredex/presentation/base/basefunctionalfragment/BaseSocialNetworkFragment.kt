/*
 * onCreate registers the Google result launcher, which openGoogleSignInScreen later launches. The
 * Facebook callback manager is created on the first Facebook sign-in, registered with LoginManager
 * once, and unregistered in onDestroy. Each result ends in one of the four abstract methods. A
 * Facebook SDK runtime error is routed to failureFacebookLogin instead of crashing.
 */
package com.elredex.presentation.base.basefunctionalfragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.elredex.presentation.base.BaseFragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import fadhil.hakim.trading.R

/**
 * A screen that signs in (or links) with Google and Facebook. Google's result comes back through
 * [googleActivityResult] with the activity result code and data; Facebook's through the three
 * Facebook callbacks.
 */
abstract class BaseSocialNetworkFragment<VM : ViewModel, VB : ViewBinding, S, N>(
    bindingFactory: (LayoutInflater) -> VB
) : BaseFragment<VM, VB, S, N>(bindingFactory) {

    /**
     * This is null until onCreate runs; a launch before then does nothing.
     */
    private var googleSignInLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * It is kept between taps, so LoginManager holds only one callback from this fragment.
     */
    private var facebookCallbackManager: CallbackManager? = null

    abstract fun googleActivityResult(requestCode: Int, data: Intent?)

    abstract fun successFacebookLogin(facebookResult: LoginResult)

    abstract fun cancelFacebookLogin()

    abstract fun failureFacebookLogin(facebookError: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration belongs in onCreate because the activity result API refuses registration
        // once the fragment is past creation.
        googleSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            googleActivityResult(it.resultCode, it.data)
        }
    }

    fun openGoogleSignInScreen() {
        // The ID token and the server auth code are both requested for the web client ID from
        // resources. The result intent carries them to googleActivityResult.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestServerAuthCode(getString(R.string.default_web_client_id))
            .build()
        val client = GoogleSignIn.getClient(requireActivity(), options)
        googleSignInLauncher?.launch(client.signInIntent)
    }

    fun openFacebookSignInScreen() {
        try {
            val loginManager = LoginManager.getInstance()
            // Only the first call creates and registers the manager; later calls reuse it.
            val callbackManager = facebookCallbackManager ?: CallbackManager.Factory.create().also {
                facebookCallbackManager = it
                loginManager.registerCallback(it, object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) = successFacebookLogin(result)

                    override fun onCancel() = cancelFacebookLogin()

                    override fun onError(error: FacebookException) = failureFacebookLogin(error.message.orEmpty())
                })
            }
            // Logging out first clears the current Facebook session, so each sign-in starts
            // without one.
            loginManager.logOut()
            loginManager.logInWithReadPermissions(this, callbackManager, listOf("email", "public_profile"))
        } catch (e: RuntimeException) {
            // The Facebook SDK throws when it is not set up (no app id); the screen shows it as a
            // failed sign-in.
            failureFacebookLogin(e.message.orEmpty())
        }
    }

    override fun onDestroy() {
        // Errors from unregistering are ignored; clearing the field ends the pairing with
        // LoginManager.
        facebookCallbackManager?.let { runCatching { LoginManager.getInstance().unregisterCallback(it) } }
        facebookCallbackManager = null
        super.onDestroy()
    }
}
