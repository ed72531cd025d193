/*
 * The more dialog's single output, which asks the screen to close and report the tapped row's
 * type.
 */
package com.elredex.presentation.screens.account.accountmain.ui.moredialog.mvi

import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountMoreType

sealed class AccountMoreDialogNews : News {
    data class HideDialogWithResult(val type: AccountMoreType) : AccountMoreDialogNews()
}
