/*
 * The transfer dialog's single output, which closes it and reports the chosen transfer kind.
 */
package com.elredex.presentation.screens.account.accountmain.ui.transferdialog.mvi

import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountTransferType

sealed class AccountTransferDialogNews : News {
    data class HideDialogWithResult(val type: AccountTransferType) : AccountTransferDialogNews()
}
