/*
 * Fills the welcome page's button texts and turns its two clicks into navigation news.
 */
package com.elredex.presentation.screens.welcomepage.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.authmain.ui.model.AuthMainType
import com.elredex.presentation.screens.welcomepage.ui.WelcomePageFragmentDirections

class WelcomePageReducer(
    private val labelHelper: LabelHelper
) : Reducer<WelcomePageState, WelcomePageAction, WelcomePageNews> {

    /**
     * Opening sets both texts from labels and emits nothing. SignUpClicked and SignInClicked keep
     * the state and emit OpenNextScreen toward the auth screen, differing only in the AuthMainType
     * passed, REGISTRATION or SIGN_IN. The when has no else branch, so a new WelcomePageAction
     * subclass will not compile until it is handled here.
     */
    override suspend fun reduce(
        oldState: WelcomePageState,
        action: WelcomePageAction
    ): Pair<WelcomePageState, WelcomePageNews?> = when (action) {
        is WelcomePageAction.OnScreenOpened -> oldState.copy(
            registerText = labelHelper.getLabel("mobile.welcome.get_started"),
            signInText = labelHelper.getLabel("mobile.welcome.sign_in")
        ) to null
        is WelcomePageAction.SignUpClicked -> oldState to WelcomePageNews.OpenNextScreen(
            WelcomePageFragmentDirections.welcomePageToAuthMain(AuthMainType.REGISTRATION)
        )
        is WelcomePageAction.SignInClicked -> oldState to WelcomePageNews.OpenNextScreen(
            WelcomePageFragmentDirections.welcomePageToAuthMain(AuthMainType.SIGN_IN)
        )
    }
}
