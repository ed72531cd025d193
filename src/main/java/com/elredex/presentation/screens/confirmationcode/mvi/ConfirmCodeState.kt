/*
 * Render state of the confirmation-code screen; description holds the countdown text with its time
 * in bold, and isDescriptionVisible turns false once the countdown reaches zero.
 */
package com.elredex.presentation.screens.confirmationcode.mvi

import android.text.Spannable
import android.text.SpannableString
import com.elredex.presentation.base.mvi.State

data class ConfirmCodeState(
    val isLoading: Boolean = false,
    val toolbarTitle: String = "",
    val headerLabel: String = "",
    val description: Spannable = SpannableString(""),
    val resendCodeButtonLabel: String = "",
    val confirmButtonLabel: String = "",
    val isCodeHasError: Boolean = false,
    val isDescriptionVisible: Boolean = false
) : State
