/*
 * One-shot events of the PIN check screen: error or info snackbars, navigation with an optional
 * error, and going back.
 */
package com.elredex.presentation.screens.checkpin.mvi

import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class CheckPinNews : News {
    data class ShowError(val content: String) : CheckPinNews()
    data class ShowInfo(@DrawableRes val icon: Int, val text: String) : CheckPinNews()
    data class OpenScreenWithPossibleError(val errorMessage: String, val navDirections: NavDirections?) : CheckPinNews()
    object ComeBack : CheckPinNews()
}
