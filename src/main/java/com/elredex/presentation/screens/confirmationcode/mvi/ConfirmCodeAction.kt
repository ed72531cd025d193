/*
 * Every input the confirmation-code store handles: screen and user events in the first group, and
 * below the comment the results the middleware returns, which only the reducer acts on.
 */
package com.elredex.presentation.screens.confirmationcode.mvi

import android.content.Intent
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.confirmationcode.ui.model.ConfirmCodeArguments

sealed class ConfirmCodeAction : Action {
    data class OnScreenOpened(val confirmCodeArguments: ConfirmCodeArguments) : ConfirmCodeAction()
    object OnBackPressed : ConfirmCodeAction()
    data class OnConfirmClicked(val code: String) : ConfirmCodeAction()
    object OnResendCodeClicked : ConfirmCodeAction()
    /**
     * Activity result carrying a shared SMS; only RESULT_OK with a message extra can produce a
     * code.
     */
    data class ActivityResultReceived(val resultCode: Int, val data: Intent?) : ConfirmCodeAction()
    object RenderCounterUpdated : ConfirmCodeAction()

    // Results of the middleware
    data class CounterUpdated(val secondsLeft: Int) : ConfirmCodeAction()
    data class CodeSent(val secondsToExpire: Int) : ConfirmCodeAction()
    data class CodeReceived(val code: String) : ConfirmCodeAction()
    object PasswordChanged : ConfirmCodeAction()
    /**
     * isCodeError true marks the code fields as wrong in the state.
     */
    data class ChangeFailed(val errorMessage: String, val isCodeError: Boolean) : ConfirmCodeAction()
    object NoConnection : ConfirmCodeAction()
}
