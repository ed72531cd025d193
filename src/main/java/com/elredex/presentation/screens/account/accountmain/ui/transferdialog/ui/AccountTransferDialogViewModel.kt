/*
 * Connects the transfer dialog to its store by supplying the flows the base view model works with:
 * a state flow that starts from the empty-label state, and shared flows for actions and news.
 */
package com.elredex.presentation.screens.account.accountmain.ui.transferdialog.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.account.accountmain.ui.transferdialog.mvi.AccountTransferDialogAction
import com.elredex.presentation.screens.account.accountmain.ui.transferdialog.mvi.AccountTransferDialogNews
import com.elredex.presentation.screens.account.accountmain.ui.transferdialog.mvi.AccountTransferDialogState
import com.elredex.presentation.screens.account.accountmain.ui.transferdialog.mvi.AccountTransferDialogStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class AccountTransferDialogViewModel(accountTransferDialogStore: AccountTransferDialogStore) :
    BaseViewModel<AccountTransferDialogState, AccountTransferDialogAction, AccountTransferDialogNews>() {
    override val stateFlow: MutableStateFlow<AccountTransferDialogState> = MutableStateFlow(AccountTransferDialogState())
    override val actionFlow: MutableSharedFlow<AccountTransferDialogAction> = MutableSharedFlow()
    /**
     * With no replay or buffer, news emitted while nothing collects is dropped, and emit waits
     * until every active collector has received it.
     */
    override val newsFlow: MutableSharedFlow<AccountTransferDialogNews> = MutableSharedFlow()
    override val store: AccountTransferDialogStore = accountTransferDialogStore
}
