/*
 * One-off banner screen events: navigate to a possibly null destination, show an error, or go
 * back.
 */
package com.elredex.presentation.screens.banner.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class BannerNews : News {
    data class OpenScreen(val navDirections: NavDirections?) : BannerNews()
    data class ShowError(val errorMessage: String) : BannerNews()
    object ComeBack : BannerNews()
}
