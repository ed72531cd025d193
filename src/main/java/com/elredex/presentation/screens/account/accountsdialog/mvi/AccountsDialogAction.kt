/*
 * Actions of the accounts dialog: user events from the screen, plus the two results the middleware
 * sends back after opening.
 */
package com.elredex.presentation.screens.account.accountsdialog.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.account.accountsdialog.ui.model.AccountDataUiModel
import com.elredex.presentation.screens.account.accountsdialog.ui.model.AccountsCreateUiModel

sealed class AccountsDialogAction : Action {
    object OnScreenOpened : AccountsDialogAction()
    /**
     * Page index of the tab pager as the reducer reads it: 0 is real, 1 is demo, and anything
     * higher is create new account.
     */
    data class OnAccountTypeChanged(val position: Int) : AccountsDialogAction()
    data class OnAccountClicked(val accountId: String) : AccountsDialogAction()
    object OnCreateRealAccountClicked : AccountsDialogAction()
    object OnCreateDemoAccountClicked : AccountsDialogAction()

    // Results of the middleware
    data class AccountsLoaded(
        val createAccountUiLabels: AccountsCreateUiModel,
        val listOfRealAccounts: List<AccountDataUiModel>,
        val listOfDemoAccounts: List<AccountDataUiModel>,
        val startPositionOfItem: Int,
        val errorMessage: String
    ) : AccountsDialogAction()
    /**
     * The icon is a drawable resource id; the middleware sends this action when there is no
     * connection.
     */
    data class CloseWithInfo(val icon: Int, val message: String) : AccountsDialogAction()
}
