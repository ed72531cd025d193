/*
 * Connects AccountLeverageStore to BaseViewModel by providing its three flows. State starts as a
 * default AccountLeverageState and always holds a current value. Actions and news use
 * MutableSharedFlow with default settings, meaning no replay and no extra buffer. As a result, an
 * emit waits for active collectors, and anything emitted while nothing collects is dropped rather
 * than delivered later.
 */
package com.elredex.presentation.screens.account.accountleverage.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.account.accountleverage.mvi.AccountLeverageAction
import com.elredex.presentation.screens.account.accountleverage.mvi.AccountLeverageNews
import com.elredex.presentation.screens.account.accountleverage.mvi.AccountLeverageState
import com.elredex.presentation.screens.account.accountleverage.mvi.AccountLeverageStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class AccountLeverageViewModel(accountLeverageStore: AccountLeverageStore) :
    BaseViewModel<AccountLeverageState, AccountLeverageAction, AccountLeverageNews>() {

    override val stateFlow: MutableStateFlow<AccountLeverageState> = MutableStateFlow(
        AccountLeverageState()
    )

    override val actionFlow: MutableSharedFlow<AccountLeverageAction> = MutableSharedFlow()

    override val newsFlow = MutableSharedFlow<AccountLeverageNews>()

    override val store: AccountLeverageStore = accountLeverageStore
}
