/*
 * One-off events the settings screen reacts to, kept apart from the state it renders. The reducer
 * sends Comeback on back, ComebackWithError when the first load fails, ShowError on a failed
 * refresh, HideSwipeRefreshLoader after a successful refresh, and clipboard or navigation news for
 * row clicks.
 */
package com.elredex.presentation.screens.account.accountsettings.mvi

import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class AccountSettingsNews : News {
    data class ShowError(val errorMessage: String) : AccountSettingsNews()
    data class ShowInfo(val infoMessage: String, @DrawableRes val icon: Int) : AccountSettingsNews()
    data class ShowSuccess(val successMessage: String) : AccountSettingsNews()
    data class CopyToClipboardAndShowMessage(val content: String, val label: String, val message: String) :
        AccountSettingsNews()
    object Comeback : AccountSettingsNews()
    data class ComebackWithError(val errorMessage: String) : AccountSettingsNews()
    data class OpenNextScreen(val navDirections: NavDirections?) : AccountSettingsNews()
    object HideSwipeRefreshLoader : AccountSettingsNews()
}
