/*
 * One-off events of the main page, each produced by the reducer and handled once in renderNews of
 * the fragment: dialogs, navigation, opening an outside app and error snackbars.
 */
package com.elredex.presentation.screens.main.mvi

import androidx.navigation.NavDirections
import com.elredex.domain.model.account.Account
import com.elredex.presentation.base.mvi.News

sealed class MainPageNews : News {
    data class ShowAccountInfoDialog(val account: Account) : MainPageNews()
    object ShowAccountsDialog : MainPageNews()
    object ShowAccountTransferDialog : MainPageNews()
    data class ShowAccountMoreDialog(val account: Account) : MainPageNews()
    data class OpenScreen(val navDirections: NavDirections) : MainPageNews()
    /**
     * app is the package name that the fragment launches or looks up in the store.
     */
    data class OpenMtApp(val app: String) : MainPageNews()
    object ShowGracePeriodNotifier : MainPageNews()
    data class ShowError(val errorMessage: String) : MainPageNews()
}
