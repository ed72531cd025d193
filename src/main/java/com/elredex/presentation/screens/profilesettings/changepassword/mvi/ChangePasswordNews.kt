/*
 * Holds the one-off events of the change-password screen: leaving, moving on with or without an
 * error message, and showing info or an error.
 */
package com.elredex.presentation.screens.profilesettings.changepassword.mvi

import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class ChangePasswordNews : News {
    object ComeBack : ChangePasswordNews()
    /**
     * The type allows a null destination, though the reducer always passes one.
     */
    data class OpenNextScreenAndError(val errorMessage: String, val navDirections: NavDirections?) : ChangePasswordNews()
    data class OpenNextScreenAndHidePasswords(val navDirections: NavDirections?) : ChangePasswordNews()
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : ChangePasswordNews()
    data class ShowError(val errorMessage: String) : ChangePasswordNews()
}
