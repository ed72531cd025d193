/*
 * Actions of the final screen. The first three come from the fragment; the rest are answers the
 * middleware builds so that the reducer can update state or emit news.
 */
package com.elredex.presentation.screens.createaccount.final_.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.Action

sealed class CreateAccountFinalAction : Action {
    data class OnScreenOpened(val isLoggedIn: Boolean) : CreateAccountFinalAction()
    object OnCloseClicked : CreateAccountFinalAction()
    object OnActionClicked : CreateAccountFinalAction()

    // middleware results
    data class ScreenDataLoaded(
        val title: String,
        val description: String,
        val accountNumberTitle: String,
        val accountNumberValue: String,
        val serverNameTitle: String,
        val serverNameValue: String,
        val advice: String,
        val actionButtonText: String,
    ) : CreateAccountFinalAction()
    data class OpenNextScreen(val navDirections: NavDirections) : CreateAccountFinalAction()
    /**
     * login carries the account number of the account inside the helper's MtApp result.
     */
    data class OpenMt4App(val login: String, val server: String) : CreateAccountFinalAction()
    data class ShowError(val errorMessage: String) : CreateAccountFinalAction()
}
