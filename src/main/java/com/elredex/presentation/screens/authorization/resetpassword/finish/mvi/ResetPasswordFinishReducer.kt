/*
 * Maps finish-screen actions to state and news without side effects. Opening the screen loads its
 * four labels. Both buttons lead to the sign-in screen, and the inbox button goes by way of
 * OpenEmailApp so the mail app opens first.
 */
package com.elredex.presentation.screens.authorization.resetpassword.finish.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.resetpassword.finish.ui.ResetPasswordFinishFragmentDirections

class ResetPasswordFinishReducer(
    private val labelHelper: LabelHelper
) : Reducer<ResetPasswordFinishState, ResetPasswordFinishAction, ResetPasswordFinishNews> {

    /**
     * State changes only when the screen opens; the two clicks return oldState unchanged with a
     * navigation news item, and no action here produces the Error news.
     */
    override suspend fun reduce(
        oldState: ResetPasswordFinishState,
        action: ResetPasswordFinishAction
    ): Pair<ResetPasswordFinishState, ResetPasswordFinishNews?> = when (action) {
        is ResetPasswordFinishAction.OnScreenOpened -> oldState.copy(
            title = labelHelper.getLabel("mobile.reset_password_finish.title"),
            description = labelHelper.getLabel("mobile.reset_password_finish.description"),
            signInText = labelHelper.getLabel("mobile.reset_password_finish.sign_in"),
            checkInboxText = labelHelper.getLabel("mobile.reset_password_finish.check_inbox"),
        ) to null
        is ResetPasswordFinishAction.OnSignInClicked ->
            oldState to ResetPasswordFinishNews.OpenScreen(ResetPasswordFinishFragmentDirections.resetPasswordFinishToSignIn())
        is ResetPasswordFinishAction.OnCheckInboxClicked ->
            oldState to ResetPasswordFinishNews.OpenEmailApp(ResetPasswordFinishFragmentDirections.resetPasswordFinishToSignIn())
    }
}
