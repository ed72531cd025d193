/*
 * One-off screen effects produced by the registration reducer: going back, navigating with or
 * without an error, the no-internet info, hiding the keyboard, a general error, and prefilling the
 * email from the screen arguments.
 */
package com.elredex.presentation.screens.authorization.registrationaccount.mvi

import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class RegistrationAccountNews : News {
    object ComeBack : RegistrationAccountNews()
    data class OpenNextScreenAndError(val errorMessage: String, val navDirections: NavDirections?) :
        RegistrationAccountNews()
    data class OpenNextScreen(val navDirections: NavDirections?) : RegistrationAccountNews()
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : RegistrationAccountNews()
    object HideKeyboard : RegistrationAccountNews()
    data class ShowError(val errorMessage: String) : RegistrationAccountNews()
    data class SetEmail(val email: String) : RegistrationAccountNews()
}
