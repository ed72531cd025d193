/*
 * Inputs of the sign-in screen: view events plus the results SignInMiddleware returns after a
 * sign-in click, all reduced by SignInReducer.
 */
package com.elredex.presentation.screens.authorization.signin.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.Action

sealed class SignInAction : Action {
    /**
     * When this e-mail is non-empty, it is pre-filled into the field through SetEmail news.
     */
    data class OnScreenOpened(val email: String) : SignInAction()
    object OnBackPressed : SignInAction()
    /**
     * Change events carry no text; they only clear errors.
     */
    object OnEmailChanged : SignInAction()
    object OnPasswordChanged : SignInAction()
    data class OnSignInClicked(val email: String, val password: String) : SignInAction()
    object OnForgotPasswordClicked : SignInAction()

    // Middleware results
    data class SignInSuccess(val navDirections: NavDirections, val errorMessage: String = "") : SignInAction()
    data class SignInFailure(
        val emailErrorText: String,
        val passwordErrorText: String,
        val errorMessage: String = ""
    ) : SignInAction()
    object ErrorNetworkConnection : SignInAction()
}
