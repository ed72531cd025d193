/*
 * Closed set of one-off News events for the create-account main screen; two carry no data, and the
 * rest carry navigation directions, an icon or message text.
 */
package com.elredex.presentation.screens.createaccount.main.mvi

import com.elredex.presentation.base.mvi.News

import androidx.navigation.NavDirections

sealed class CreateAccountMainNews : News {
    object ComeBack : CreateAccountMainNews()
    data class OpenNextScreenAndHidePasswords(val navDirections: NavDirections? = null) : CreateAccountMainNews()
    data class ShowInfo(val icon: Int, val infoMessage: String) : CreateAccountMainNews()
    data class ShowError(val errorMessage: String) : CreateAccountMainNews()
    object HideKeyboard : CreateAccountMainNews()
}
