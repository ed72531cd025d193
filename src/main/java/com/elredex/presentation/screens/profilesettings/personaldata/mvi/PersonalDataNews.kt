/*
 * One-time effects the personal data reducer hands to the screen: navigating, going back, showing
 * an error or info message, and stopping the swipe-refresh spinner.
 */
package com.elredex.presentation.screens.profilesettings.personaldata.mvi

import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class PersonalDataNews : News {
    data class OpenNextScreen(val navDirections: NavDirections?) : PersonalDataNews()
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : PersonalDataNews()
    data class ShowError(val errorMessage: String) : PersonalDataNews()
    object ComeBack : PersonalDataNews()
    object HideSwipeRefreshLoader : PersonalDataNews()
}
