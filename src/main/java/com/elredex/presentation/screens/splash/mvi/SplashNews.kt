package com.elredex.presentation.screens.splash.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class SplashNews : News {
    data class Message(val content: String) : SplashNews()

    /**
     * navDirections is the action id; the logo is carried over as a shared element.
     */
    data class OpenSharedNextScreen(val navDirections: Int?) : SplashNews()
    data class OpenNextScreen(val navDirections: NavDirections?) : SplashNews()
}
