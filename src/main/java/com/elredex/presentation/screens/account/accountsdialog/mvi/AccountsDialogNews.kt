/*
 * Outputs of the accounts dialog that the screen acts on: closing with a result or message,
 * opening account creation, or filling the pages with loaded data.
 */
package com.elredex.presentation.screens.account.accountsdialog.mvi

import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.account.accountsdialog.ui.model.AccountDataUiModel
import com.elredex.presentation.screens.account.accountsdialog.ui.model.AccountsCreateUiModel

sealed class AccountsDialogNews : News {
    data class CloseDialogAndShowInfo(val icon: Int, val infoMessage: String) : AccountsDialogNews()
    data class CloseDialogAndShowError(val errorMessage: String) : AccountsDialogNews()
    data class HideDialogWithResult(val accountId: String) : AccountsDialogNews()
    object OpenChooseNewRealAccountScreen : AccountsDialogNews()
    object OpenChooseNewDemoAccountScreen : AccountsDialogNews()
    /**
     * Loaded data goes out as news rather than state; heightOfDialog carries the value the reducer
     * sets, 80.
     */
    data class SetupDataAndError(
        val createAccountUiLabels: AccountsCreateUiModel,
        val listOfRealAccounts: List<AccountDataUiModel>,
        val listOfDemoAccounts: List<AccountDataUiModel>,
        val startPositionOfItem: Int,
        val heightOfDialog: Int,
        val errorMessage: String
    ) : AccountsDialogNews()
}
