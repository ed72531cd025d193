/*
 * One-off events from SignInReducer: going back, navigation with or without an error to show, an
 * error or info message, hiding the keyboard, and pre-filling the e-mail field.
 */
package com.elredex.presentation.screens.authorization.signin.mvi

import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class SignInNews : News {
    object ComeBack : SignInNews()
    data class OpenNextScreen(val navDirections: NavDirections) : SignInNews()
    data class OpenNextScreenAndError(val errorMessage: String, val navDirections: NavDirections) : SignInNews()
    data class ShowError(val errorMessage: String) : SignInNews()
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : SignInNews()
    object HideKeyboard : SignInNews()
    data class SetEmail(val email: String) : SignInNews()
}
