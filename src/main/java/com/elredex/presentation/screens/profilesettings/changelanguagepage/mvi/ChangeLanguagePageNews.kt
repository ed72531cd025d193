/*
 * Holds the one-off events the change-language page handles: leaving, an error text, and an info
 * message with a drawable resource id for its icon.
 */
package com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi

import androidx.annotation.DrawableRes
import com.elredex.presentation.base.mvi.News

sealed class ChangeLanguagePageNews : News {
    object ComeBack : ChangeLanguagePageNews()
    data class ShowError(val errorMessage: String) : ChangeLanguagePageNews()
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : ChangeLanguagePageNews()
}
