/*
 * Ties the account screen's MVI state, action and news types to BaseViewModel by supplying the
 * flows and the store it reads.
 */
package com.elredex.presentation.screens.account.accountmain.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction
import com.elredex.presentation.screens.account.accountmain.mvi.AccountNews
import com.elredex.presentation.screens.account.accountmain.mvi.AccountState
import com.elredex.presentation.screens.account.accountmain.mvi.AccountStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class AccountViewModel(accountStore: AccountStore) :
    BaseViewModel<AccountState, AccountAction, AccountNews>() {
    /**
     * Starts from a default AccountState, so collectors get a value before the store emits
     * anything.
     */
    override val stateFlow: MutableStateFlow<AccountState> = MutableStateFlow(AccountState())
    /**
     * Has no replay or extra buffer, so emit suspends until current subscribers take the action,
     * and an action emitted with no subscribers is lost.
     */
    override val actionFlow: MutableSharedFlow<AccountAction> = MutableSharedFlow()
    /**
     * Uses the same defaults, so news is not replayed to collectors that subscribe late.
     */
    override val newsFlow: MutableSharedFlow<AccountNews> = MutableSharedFlow()
    override val store: AccountStore = accountStore
}
