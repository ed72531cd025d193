/*
 * One-shot effects of the link page: going back, navigation that may carry an error to show, an
 * info message with an icon, an error, or hiding the keyboard.
 */
package com.elredex.presentation.screens.authorization.linksocialnetwork.mvi

import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class LinkSocialNetworkPageNews : News {
    object ComeBack : LinkSocialNetworkPageNews()
    data class OpenNextScreenWithPossibleError(val errorMessage: String, val navDirections: NavDirections?) :
        LinkSocialNetworkPageNews()
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : LinkSocialNetworkPageNews()
    data class ShowError(val errorMessage: String) : LinkSocialNetworkPageNews()
    object HideKeyboard : LinkSocialNetworkPageNews()
}
