/*
 * One-off event asking the welcome page to navigate by the given directions, which may be null.
 */
package com.elredex.presentation.screens.welcomepage.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class WelcomePageNews : News {
    data class OpenNextScreen(val navDirections: NavDirections?) : WelcomePageNews()
}
