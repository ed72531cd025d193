/*
 * One-off events of the reset-password finish screen: an error text, navigation, or opening the
 * e-mail app before navigating.
 */
package com.elredex.presentation.screens.authorization.resetpassword.finish.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class ResetPasswordFinishNews : News {
    data class Error(val content: String) : ResetPasswordFinishNews()

    /**
     * Opens the e-mail app, then moves on to navDirections.
     */
    data class OpenEmailApp(val navDirections: NavDirections) : ResetPasswordFinishNews()
    data class OpenScreen(val navDirections: NavDirections) : ResetPasswordFinishNews()
}
