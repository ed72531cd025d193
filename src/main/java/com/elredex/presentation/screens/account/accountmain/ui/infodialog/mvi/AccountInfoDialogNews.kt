/*
 * One-off effects of the info dialog: closing it with the chosen button's AccountInfoType, or
 * showing an error text.
 */
package com.elredex.presentation.screens.account.accountmain.ui.infodialog.mvi

import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountInfoType

sealed class AccountInfoDialogNews : News {
    data class HideDialogWithResult(val type: AccountInfoType) : AccountInfoDialogNews()
    data class ShowError(val errorMessage: String) : AccountInfoDialogNews()
}
