/*
 * Turns reset-password e-mail actions into a new state plus an optional one-off news item. User
 * events set labels, clear the field error or start loading. Each middleware result ends loading
 * and decides what the user sees: navigation to the finish screen, a field error with an optional
 * message, or a no-internet info.
 */
package com.elredex.presentation.screens.authorization.resetpassword.email.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.resetpassword.email.ui.ResetPasswordEmailFragmentDirections
import fadhil.hakim.trading.R

/**
 * LabelHelper is used only for the screen texts and the no-internet message.
 */
class ResetPasswordEmailReducer(
    private val labelHelper: LabelHelper
) : Reducer<ResetPasswordEmailState, ResetPasswordEmailAction, ResetPasswordEmailNews> {

    /**
     * The send click sets isLoading, and only a middleware result clears it. A failure whose
     * errorMessage is blank, as with local validation, yields no ShowError news; for example, an
     * empty field gives only the red field text. Typing resets the error but does not keep the
     * typed text in state.
     */
    override suspend fun reduce(
        oldState: ResetPasswordEmailState,
        action: ResetPasswordEmailAction
    ): Pair<ResetPasswordEmailState, ResetPasswordEmailNews?> = when (action) {
        is ResetPasswordEmailAction.OnScreenOpened -> oldState.copy(
            title = labelHelper.getLabel("mobile.reset_password.title"),
            emailHint = labelHelper.getLabel("mobile.reset_password.email_hint"),
            sendText = labelHelper.getLabel("mobile.reset_password.send"),
        ) to null
        is ResetPasswordEmailAction.OnBackPressed -> oldState to ResetPasswordEmailNews.ComeBack
        is ResetPasswordEmailAction.OnEmailChanged -> oldState.copy(emailErrorText = "") to null
        is ResetPasswordEmailAction.OnSendClicked -> oldState.copy(isLoading = true) to null
        is ResetPasswordEmailAction.ResetPasswordSuccess -> oldState.copy(isLoading = false) to
            ResetPasswordEmailNews.OpenScreenAndError(
                action.errorMessage,
                ResetPasswordEmailFragmentDirections.resetEmailToResetFinish()
            )
        is ResetPasswordEmailAction.ResetPasswordFailure -> oldState.copy(
            isLoading = false,
            emailErrorText = action.emailErrorText
        ) to action.errorMessage.takeIf { it.isNotBlank() }?.let { ResetPasswordEmailNews.ShowError(it) }
        is ResetPasswordEmailAction.ErrorNetworkConnection -> oldState.copy(isLoading = false) to
            ResetPasswordEmailNews.ShowInfo(R.drawable.ic_no_internet, labelHelper.getLabel("mobile.error.no_internet_connection"))
    }
}
