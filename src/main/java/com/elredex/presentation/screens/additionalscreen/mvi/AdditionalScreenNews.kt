/*
 * One-shot effects of the additional screen: navigating by the given directions, or showing an
 * error message.
 */
package com.elredex.presentation.screens.additionalscreen.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class AdditionalScreenNews : News {
    data class OpenScreen(val navDirections: NavDirections) : AdditionalScreenNews()
    data class ShowError(val errorMessage: String) : AdditionalScreenNews()
}
