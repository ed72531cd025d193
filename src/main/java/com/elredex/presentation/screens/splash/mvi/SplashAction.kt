package com.elredex.presentation.screens.splash.mvi

import android.net.Uri
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.Action

sealed class SplashAction : Action {
    /**
     * isNavigatedBack is true when the splash was reached from another screen (a global action),
     * not as the start destination.
     */
    data class OnScreenOpened(val isNavigatedBack: Boolean, val deepLink: Uri?) : SplashAction()

    data class OpenNextScreen(val navDirections: NavDirections) : SplashAction()
    data class OpenSharedNextScreen(val navId: Int) : SplashAction()
    data class ShowError(val message: String) : SplashAction()
}
