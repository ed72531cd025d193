/*
 * Connects the more-menu store to the base view model by supplying the three flows it works
 * through. State is held in a state flow that starts from a default `AccountMoreDialogState`.
 * Actions and news travel through shared flows.
 */
package com.elredex.presentation.screens.account.accountmain.ui.moredialog.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.account.accountmain.ui.moredialog.mvi.AccountMoreDialogAction
import com.elredex.presentation.screens.account.accountmain.ui.moredialog.mvi.AccountMoreDialogNews
import com.elredex.presentation.screens.account.accountmain.ui.moredialog.mvi.AccountMoreDialogState
import com.elredex.presentation.screens.account.accountmain.ui.moredialog.mvi.AccountMoreDialogStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class AccountMoreDialogViewModel(accountMoreDialogStore: AccountMoreDialogStore) :
    BaseViewModel<AccountMoreDialogState, AccountMoreDialogAction, AccountMoreDialogNews>() {
    override val stateFlow = MutableStateFlow(AccountMoreDialogState())
    override val actionFlow = MutableSharedFlow<AccountMoreDialogAction>()
    /**
     * A `MutableSharedFlow` built with no arguments has no replay, so news emitted while nothing
     * collects it is not delivered later.
     */
    override val newsFlow = MutableSharedFlow<AccountMoreDialogNews>()
    override val store = accountMoreDialogStore
}
