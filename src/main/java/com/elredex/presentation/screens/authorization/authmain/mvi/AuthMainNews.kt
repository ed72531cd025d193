/*
 * One-shot effects of the method screen: going back, a message, navigation by optional directions,
 * or launching the Google or Facebook sign-in flow.
 */
package com.elredex.presentation.screens.authorization.authmain.mvi

import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class AuthMainNews : News {
    object ComeBack : AuthMainNews()
    data class ShowError(val errorMessage: String) : AuthMainNews()
    data class ShowInfo(@DrawableRes val icon: Int, val text: String) : AuthMainNews()
    data class OpenScreen(val navDirections: NavDirections?) : AuthMainNews()
    object OpenFacebookSignIn : AuthMainNews()
    object OpenGoogleSignIn : AuthMainNews()
}
