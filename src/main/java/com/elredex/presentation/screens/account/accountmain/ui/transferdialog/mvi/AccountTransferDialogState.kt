/*
 * The dialog's title and two option labels, which stay empty until the dialog has opened.
 */
package com.elredex.presentation.screens.account.accountmain.ui.transferdialog.mvi

import com.elredex.presentation.base.mvi.State

data class AccountTransferDialogState(
    val title: String = "",
    val internalTransferTitle: String = "",
    val externalTransferTitle: String = ""
) : State
