/*
 * Supplies the account info dialog's state flow, action flow, news flow and store as overrides of
 * BaseViewModel. State starts from a default AccountInfoDialogState, and the store is the one
 * passed to the constructor.
 */
package com.elredex.presentation.screens.account.accountmain.ui.infodialog.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.mvi.AccountInfoDialogAction
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.mvi.AccountInfoDialogNews
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.mvi.AccountInfoDialogState
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.mvi.AccountInfoDialogStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class AccountInfoDialogViewModel(accountInfoDialogStore: AccountInfoDialogStore) :
    BaseViewModel<AccountInfoDialogState, AccountInfoDialogAction, AccountInfoDialogNews>() {

    override val stateFlow: MutableStateFlow<AccountInfoDialogState> =
        MutableStateFlow(AccountInfoDialogState())

    /**
     * Created with no replay or buffer, so emitting an action suspends until every current
     * collector takes it and drops it when none is collecting.
     */
    override val actionFlow: MutableSharedFlow<AccountInfoDialogAction> = MutableSharedFlow()

    /**
     * News is not replayed, so a one-off event emitted while nothing collects is lost.
     */
    override val newsFlow: MutableSharedFlow<AccountInfoDialogNews> = MutableSharedFlow()

    override val store: AccountInfoDialogStore = accountInfoDialogStore
}
