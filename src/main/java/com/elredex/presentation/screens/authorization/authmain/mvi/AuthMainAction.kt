/*
 * Actions of the sign-in/registration method screen. The first group comes from the UI and the
 * provider callbacks. The last two are produced by the middleware once a route or an error is
 * decided, and are then reduced like any other action.
 */
package com.elredex.presentation.screens.authorization.authmain.mvi

import android.content.Intent
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.authorization.authmain.ui.model.AuthMainType
import com.facebook.login.LoginResult

sealed class AuthMainAction : Action {
    data class OnScreenOpened(val authMainType: AuthMainType) : AuthMainAction()
    object OnBackPressed : AuthMainAction()
    object OnEmailClicked : AuthMainAction()
    object OnGoogleClicked : AuthMainAction()
    object OnFacebookClicked : AuthMainAction()
    object OnQuestionButtonClicked : AuthMainAction()
    /**
     * data is the nullable result Intent handed to the Google sign-in parser.
     */
    data class GoogleActivityResultReceived(val requestCode: Int, val data: Intent?) : AuthMainAction()
    data class OnFacebookCallbackSuccess(val result: LoginResult) : AuthMainAction()
    object OnFacebookCallbackCancel : AuthMainAction()
    data class OnFacebookCallbackFailure(val errorMessage: String) : AuthMainAction()

    // Middleware results
    data class OpenScreen(val navDirections: NavDirections) : AuthMainAction()
    data class ShowError(val errorMessage: String) : AuthMainAction()
}
