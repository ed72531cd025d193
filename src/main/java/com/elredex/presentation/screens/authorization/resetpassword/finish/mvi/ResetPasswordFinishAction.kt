/*
 * User events of the reset-password finish screen; there are no middleware results, so the reducer
 * handles each event directly.
 */
package com.elredex.presentation.screens.authorization.resetpassword.finish.mvi

import com.elredex.presentation.base.mvi.Action

sealed class ResetPasswordFinishAction : Action {
    object OnScreenOpened : ResetPasswordFinishAction()
    object OnSignInClicked : ResetPasswordFinishAction()
    object OnCheckInboxClicked : ResetPasswordFinishAction()
}
