/*
 * Keeps the method screen's texts and loader, and turns actions into one-shot news. Opening fills
 * the labels by mode. Back and the Google and Facebook taps only emit news. A successful provider
 * result starts the loader, and the middleware's OpenScreen or ShowError stops it while passing
 * the route or message on.
 */
package com.elredex.presentation.screens.authorization.authmain.mvi

import android.app.Activity
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.authmain.ui.model.AuthMainType

class AuthMainReducer(
    private val labelHelper: LabelHelper
) : Reducer<AuthMainState, AuthMainAction, AuthMainNews> {

    /**
     * The else branch covers e-mail and question taps, the Facebook cancel and the raw Facebook
     * failure, leaving state as is. Except for the cancel, their outcome arrives later as
     * OpenScreen or ShowError from the middleware; a Facebook cancel therefore changes nothing.
     */
    override suspend fun reduce(
        oldState: AuthMainState,
        action: AuthMainAction
    ): Pair<AuthMainState, AuthMainNews?> = when (action) {
        is AuthMainAction.OnScreenOpened -> {
            // The same screen serves registration and sign-in; only the texts differ.
            val isRegistration = action.authMainType == AuthMainType.REGISTRATION
            // authMainType is kept in state as well as in the middleware's own copy, both set from
            // this same action.
            oldState.copy(
                authMainType = action.authMainType,
                toolbarTitle = labelHelper.getLabel(
                    if (isRegistration) "mobile.auth_main.registration.title" else "mobile.auth_main.sign_in.title"
                ),
                emailButtonLabel = labelHelper.getLabel("mobile.auth_main.continue_email"),
                googleButtonLabel = labelHelper.getLabel("mobile.auth_main.continue_google"),
                facebookButtonLabel = labelHelper.getLabel("mobile.auth_main.continue_facebook"),
                questionLabel = labelHelper.getLabel(
                    if (isRegistration) "mobile.auth_main.registration.question" else "mobile.auth_main.sign_in.question"
                ),
                questionButtonLabel = labelHelper.getLabel(
                    if (isRegistration) "mobile.auth_main.registration.question_button" else "mobile.auth_main.sign_in.question_button"
                ),
            ) to null
        }
        is AuthMainAction.OnBackPressed -> oldState to AuthMainNews.ComeBack
        is AuthMainAction.OnGoogleClicked -> oldState to AuthMainNews.OpenGoogleSignIn
        is AuthMainAction.OnFacebookClicked -> oldState to AuthMainNews.OpenFacebookSignIn
        // The loader runs while the social token is exchanged with the backend.
        is AuthMainAction.GoogleActivityResultReceived ->
            oldState.copy(isLoading = action.requestCode == Activity.RESULT_OK) to null
        is AuthMainAction.OnFacebookCallbackSuccess -> oldState.copy(isLoading = true) to null
        is AuthMainAction.OpenScreen -> oldState.copy(isLoading = false) to AuthMainNews.OpenScreen(action.navDirections)
        is AuthMainAction.ShowError -> oldState.copy(isLoading = false) to AuthMainNews.ShowError(action.errorMessage)
        else -> oldState to null
    }
}
