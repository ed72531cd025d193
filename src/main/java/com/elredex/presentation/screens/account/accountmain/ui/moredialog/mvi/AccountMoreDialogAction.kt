/*
 * Inputs of the more dialog: opening it with the account that decides which rows appear, and a tap
 * on either row.
 */
package com.elredex.presentation.screens.account.accountmain.ui.moredialog.mvi

import com.elredex.domain.model.account.Account
import com.elredex.presentation.base.mvi.Action

sealed class AccountMoreDialogAction : Action {
    data class OnScreenOpened(val account: Account) : AccountMoreDialogAction()
    object OnInternalTransferClicked : AccountMoreDialogAction()
    object OnAccountSettingsClicked : AccountMoreDialogAction()
}
