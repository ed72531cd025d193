/*
 * One-off events for the reset-password e-mail screen, emitted by ResetPasswordEmailReducer along
 * with a state: an error, an info message with an icon, going back, or moving to the next screen.
 */
package com.elredex.presentation.screens.authorization.resetpassword.email.mvi

import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class ResetPasswordEmailNews : News {
    data class ShowError(val errorMessage: String) : ResetPasswordEmailNews()
    data class ShowInfo(@DrawableRes val icon: Int, val text: String) : ResetPasswordEmailNews()
    object ComeBack : ResetPasswordEmailNews()

    /**
     * Opens the next screen; a non-empty errorMessage is shown on the way.
     */
    data class OpenScreenAndError(val errorMessage: String, val navDirections: NavDirections?) :
        ResetPasswordEmailNews()
}
