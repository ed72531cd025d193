/*
 * The inputs of the account info dialog: the account it opens with, one click action per button,
 * and updates from observers. Those updates are refreshed account data, socket order and user
 * payloads, and socket errors. AccountInfoDialogReducer turns them into new figures or an error
 * message.
 */
package com.elredex.presentation.screens.account.accountmain.ui.infodialog.mvi

import com.elredex.domain.model.account.Account
import com.elredex.domain.model.account.AccountObserverModel
import com.elredex.domain.model.socket.SocketErrorType
import com.elredex.domain.model.socket.SocketOrderModel
import com.elredex.domain.model.socket.SocketUserModel
import com.elredex.presentation.base.mvi.Action

sealed class AccountInfoDialogAction : Action {
    /**
     * The reducer rebuilds the dialog's whole state from this Account.
     */
    data class OnScreenOpened(val account: Account) : AccountInfoDialogAction()
    object OnDepositClicked : AccountInfoDialogAction()
    object OnWithdrawClicked : AccountInfoDialogAction()
    object OnTradeClicked : AccountInfoDialogAction()
    object OnTransferClicked : AccountInfoDialogAction()
    object OnChangeBalanceClicked : AccountInfoDialogAction()

    // Observers
    data class OnAccountInfoUpdated(val accountData: AccountObserverModel) : AccountInfoDialogAction()
    data class UpdateAccountFromSocketObserver(val data: SocketOrderModel) : AccountInfoDialogAction()
    data class UpdateUserFromSocketObserver(val data: SocketUserModel) : AccountInfoDialogAction()
    data class ReceiveErrorFromSocketObserver(val error: SocketErrorType) : AccountInfoDialogAction()
}
