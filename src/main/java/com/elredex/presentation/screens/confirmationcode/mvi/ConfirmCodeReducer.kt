/*
 * Turns confirmation-code actions into a new state plus at most one news event. Opening the screen
 * builds a fresh state from labels and starts the timer text, and every CounterUpdated from the
 * middleware redraws that text through withCounter. Confirm, resend and the middleware results
 * toggle isLoading and isCodeHasError and pick the message or navigation to show.
 */
package com.elredex.presentation.screens.confirmationcode.mvi

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.confirmationcode.ui.ConfirmCodeFragmentDirections
import fadhil.hakim.trading.R
import java.util.Locale

class ConfirmCodeReducer(
    private val labelHelper: LabelHelper
) : Reducer<ConfirmCodeState, ConfirmCodeAction, ConfirmCodeNews> {

    /**
     * Actions with no branch, such as RenderCounterUpdated and ActivityResultReceived, leave the
     * state unchanged and produce no news; the middleware handles those.
     */
    override suspend fun reduce(oldState: ConfirmCodeState, action: ConfirmCodeAction): Pair<ConfirmCodeState, ConfirmCodeNews?> =
        when (action) {
            is ConfirmCodeAction.OnScreenOpened -> ConfirmCodeState(
                toolbarTitle = labelHelper.getLabel("mobile.confirm_code.title"),
                headerLabel = labelHelper.getLabel("mobile.confirm_code.header"),
                resendCodeButtonLabel = labelHelper.getLabel("mobile.confirm_code.resend"),
                confirmButtonLabel = labelHelper.getLabel("mobile.confirm_code.confirm")
            ).withCounter(action.confirmCodeArguments.secondsToExpire) to null
            is ConfirmCodeAction.CounterUpdated -> oldState.withCounter(action.secondsLeft) to null
            is ConfirmCodeAction.OnBackPressed -> oldState to ConfirmCodeNews.ComeBack
            is ConfirmCodeAction.OnConfirmClicked ->
                if (action.code.length < CODE_LENGTH) {
                    // Fewer than four characters only flags the fields; the middleware makes no
                    // request in that case.
                    oldState.copy(isCodeHasError = true) to
                        ConfirmCodeNews.ShowError(labelHelper.getLabel("mobile.confirm_code.empty_code"))
                } else {
                    oldState.copy(isLoading = true, isCodeHasError = false) to ConfirmCodeNews.ClearViewsFocus
                }
            is ConfirmCodeAction.OnResendCodeClicked -> oldState.copy(isLoading = true) to null
            is ConfirmCodeAction.CodeSent -> oldState.copy(isLoading = false).withCounter(action.secondsToExpire) to
                ConfirmCodeNews.ShowInfo(R.drawable.ic_info_snackbar, labelHelper.getLabel("mobile.confirm_code.code_sent"))
            is ConfirmCodeAction.CodeReceived -> oldState to with(action.code) {
                // Splits the code into one character per box; the middleware only sends codes
                // matched as four digits, so indices 0 to 3 exist.
                ConfirmCodeNews.UpdateCodeAndClearFocus(get(0).toString(), get(1).toString(), get(2).toString(), get(3).toString())
            }
            is ConfirmCodeAction.PasswordChanged -> oldState.copy(isLoading = false) to ConfirmCodeNews.OpenScreenAndSuccess(
                labelHelper.getLabel("mobile.confirm_code.password_changed"),
                ConfirmCodeFragmentDirections.confirmCodeToPreviousScreen()
            )
            is ConfirmCodeAction.ChangeFailed -> oldState.copy(isLoading = false, isCodeHasError = action.isCodeError) to
                ConfirmCodeNews.ShowError(action.errorMessage)
            is ConfirmCodeAction.NoConnection -> oldState.copy(isLoading = false) to
                ConfirmCodeNews.ShowInfo(R.drawable.ic_no_connection, labelHelper.getLabel("mobile.error.no_internet"))
            else -> oldState to null
        }

    // While seconds are left the description counts down; at zero the resend button shows.
    private fun ConfirmCodeState.withCounter(secondsLeft: Int): ConfirmCodeState {
        if (secondsLeft <= 0) return copy(isDescriptionVisible = false)
        // Minutes and seconds, both zero-padded: 125 seconds gives "02:05", and 3600 gives
        // "60:00".
        val time = String.format(Locale.US, "%02d:%02d", secondsLeft / SECONDS_IN_MINUTE, secondsLeft % SECONDS_IN_MINUTE)
        val text = labelHelper.getLabel("mobile.confirm_code.description")
        // The label's {time} placeholder is replaced by the time; a label without it gets the time
        // appended after a space.
        val full = if (text.contains(TIME)) text.replace(TIME, time) else "$text $time"
        val spannable: Spannable = SpannableString(full)
        val start = full.indexOf(time)
        // Bolds the first occurrence of the time string in the finished text.
        if (start >= 0) spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + time.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return copy(description = spannable, isDescriptionVisible = true)
    }

    /**
     * CODE_LENGTH must match the middleware's length check and the four boxes in the news.
     */
    private companion object {
        const val CODE_LENGTH = 4
        const val SECONDS_IN_MINUTE = 60
        const val TIME = "{time}"
    }
}
