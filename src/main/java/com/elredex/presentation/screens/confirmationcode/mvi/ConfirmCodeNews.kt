/*
 * One-shot events the confirmation-code screen consumes: messages, navigation, focus changes and
 * filling the four code boxes.
 */
package com.elredex.presentation.screens.confirmationcode.mvi

import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class ConfirmCodeNews : News {
    data class ShowError(val errorMessage: String) : ConfirmCodeNews()
    /**
     * icon is a drawable resource id shown beside the message.
     */
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : ConfirmCodeNews()
    object ComeBack : ConfirmCodeNews()
    data class OpenScreen(val navDirections: NavDirections?) : ConfirmCodeNews()
    data class OpenScreenAndSuccess(val successMessage: String, val navDirections: NavDirections?) : ConfirmCodeNews()
    data class OpenScreenAndError(val errorMessage: String, val navDirections: NavDirections?) : ConfirmCodeNews()
    /**
     * One string per code box, in order from the first digit to the fourth.
     */
    data class UpdateCode(val codeOne: String, val codeTwo: String, val codeThree: String, val codeFour: String) :
        ConfirmCodeNews()
    object ClearViewsFocus : ConfirmCodeNews()
    /**
     * Same four boxes as UpdateCode, followed by clearing focus; the reducer sends it when a code
     * is read from an SMS.
     */
    data class UpdateCodeAndClearFocus(
        val codeOne: String,
        val codeTwo: String,
        val codeThree: String,
        val codeFour: String
    ) : ConfirmCodeNews()
}
