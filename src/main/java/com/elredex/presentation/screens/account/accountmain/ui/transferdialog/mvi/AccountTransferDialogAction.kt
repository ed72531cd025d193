/*
 * Inputs of the transfer dialog: its opening, which loads the labels, and a tap on either transfer
 * kind.
 */
package com.elredex.presentation.screens.account.accountmain.ui.transferdialog.mvi

import com.elredex.presentation.base.mvi.Action

sealed class AccountTransferDialogAction : Action {
    object OnScreenOpened : AccountTransferDialogAction()
    object OnInternalTransferClicked : AccountTransferDialogAction()
    object OnExternalTransferClicked : AccountTransferDialogAction()
}
