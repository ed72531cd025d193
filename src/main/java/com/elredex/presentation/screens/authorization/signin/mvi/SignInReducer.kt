/*
 * Turns sign-in actions into state and optional news. It fills the screen labels on open, keeps
 * the error text of each field in step with typing, and starts loading on the click. Each
 * middleware result maps to navigation, field errors, an error message or a no-internet info, and
 * every result ends the loading flag.
 */
package com.elredex.presentation.screens.authorization.signin.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.signin.ui.SignInFragmentDirections
import fadhil.hakim.trading.R

/**
 * LabelHelper is used only for the screen texts and the no-internet message.
 */
class SignInReducer(
    private val labelHelper: LabelHelper
) : Reducer<SignInState, SignInAction, SignInNews> {

    /**
     * Example: after wrong credentials, email holds " " and password holds the message, so editing
     * the password sets it to "" and drops the " " from email too. With real texts, say after both
     * fields were submitted empty, typing in the e-mail clears only its own text and the password
     * text stays. A success picks OpenNextScreenAndError only when its errorMessage is non-empty.
     */
    override suspend fun reduce(
        oldState: SignInState,
        action: SignInAction
    ): Pair<SignInState, SignInNews?> = when (action) {
        is SignInAction.OnScreenOpened -> oldState.copy(
            toolbarTitle = labelHelper.getLabel("mobile.sign_in.title"),
            emailTitle = labelHelper.getLabel("mobile.sign_in.email_title"),
            emailHint = labelHelper.getLabel("mobile.sign_in.email_hint"),
            passwordTitle = labelHelper.getLabel("mobile.sign_in.password_title"),
            passwordHint = labelHelper.getLabel("mobile.sign_in.password_hint"),
            buttonSignInLabel = labelHelper.getLabel("mobile.sign_in.sign_in_button"),
            buttonForgotPassLabel = labelHelper.getLabel("mobile.sign_in.forgot_password"),
        ) to action.email.takeIf { it.isNotEmpty() }?.let { SignInNews.SetEmail(it) }
        is SignInAction.OnBackPressed -> oldState to SignInNews.ComeBack
        // Typing clears the error of the edited field; a shared " " mark goes from both.
        is SignInAction.OnEmailChanged -> oldState.copy(
            emailErrorText = "",
            passwordErrorText = oldState.passwordErrorText.takeIf { oldState.emailErrorText != " " }.orEmpty()
        ) to null
        is SignInAction.OnPasswordChanged -> oldState.copy(
            passwordErrorText = "",
            emailErrorText = oldState.emailErrorText.takeIf { it != " " }.orEmpty()
        ) to null
        is SignInAction.OnSignInClicked -> oldState.copy(isLoading = true) to SignInNews.HideKeyboard
        is SignInAction.OnForgotPasswordClicked ->
            oldState to SignInNews.OpenNextScreen(SignInFragmentDirections.signInToResetPasswordEmail())
        is SignInAction.SignInSuccess -> oldState.copy(isLoading = false) to
            if (action.errorMessage.isEmpty()) {
                SignInNews.OpenNextScreen(action.navDirections)
            } else {
                SignInNews.OpenNextScreenAndError(action.errorMessage, action.navDirections)
            }
        is SignInAction.SignInFailure -> oldState.copy(
            isLoading = false,
            emailErrorText = action.emailErrorText,
            passwordErrorText = action.passwordErrorText
        ) to action.errorMessage.takeIf { it.isNotBlank() }?.let { SignInNews.ShowError(it) }
        is SignInAction.ErrorNetworkConnection -> oldState.copy(isLoading = false) to SignInNews.ShowInfo(
            R.drawable.ic_no_internet,
            labelHelper.getLabel("mobile.error.no_internet_connection")
        )
    }
}
