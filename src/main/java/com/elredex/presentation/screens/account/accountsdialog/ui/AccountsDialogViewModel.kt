/*
 * Binds the accounts dialog to its store through the flows the base view model declares. The state
 * flow starts from the default state, so the dialog opens loading with the real tab selected. Both
 * shared flows use the library defaults, with no replay and no buffer, so a value emitted while
 * nothing collects is lost.
 */
package com.elredex.presentation.screens.account.accountsdialog.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.account.accountsdialog.mvi.AccountsDialogAction
import com.elredex.presentation.screens.account.accountsdialog.mvi.AccountsDialogNews
import com.elredex.presentation.screens.account.accountsdialog.mvi.AccountsDialogState
import com.elredex.presentation.screens.account.accountsdialog.mvi.AccountsDialogStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class AccountsDialogViewModel(accountsDialogStore: AccountsDialogStore) :
    BaseViewModel<AccountsDialogState, AccountsDialogAction, AccountsDialogNews>() {
    override val stateFlow: MutableStateFlow<AccountsDialogState> = MutableStateFlow(AccountsDialogState())
    override val actionFlow: MutableSharedFlow<AccountsDialogAction> = MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<AccountsDialogNews> = MutableSharedFlow()
    override val store: AccountsDialogStore = accountsDialogStore
}
