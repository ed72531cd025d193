/*
 * Welcome-page events: the screen opening, carrying its NavController, and the two button clicks.
 */
package com.elredex.presentation.screens.welcomepage.mvi

import androidx.navigation.NavController
import com.elredex.presentation.base.mvi.Action

sealed class WelcomePageAction : Action {
    data class OnScreenOpened(val navController: NavController) : WelcomePageAction()
    object SignUpClicked : WelcomePageAction()
    object SignInClicked : WelcomePageAction()
}
