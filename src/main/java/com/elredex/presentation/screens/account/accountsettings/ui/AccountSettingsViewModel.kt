/*
 * Binds account settings to its store through the flows the base view model declares. The state
 * starts at the default: loading, with empty texts and hidden optional rows. The action and news
 * flows keep no replay and no buffer, so a news event emitted while nothing collects is lost.
 */
package com.elredex.presentation.screens.account.accountsettings.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.account.accountsettings.mvi.AccountSettingsAction
import com.elredex.presentation.screens.account.accountsettings.mvi.AccountSettingsNews
import com.elredex.presentation.screens.account.accountsettings.mvi.AccountSettingsState
import com.elredex.presentation.screens.account.accountsettings.mvi.AccountSettingsStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class AccountSettingsViewModel(accountSettingsStore: AccountSettingsStore) :
    BaseViewModel<AccountSettingsState, AccountSettingsAction, AccountSettingsNews>() {
    override val stateFlow: MutableStateFlow<AccountSettingsState> = MutableStateFlow(AccountSettingsState())
    override val actionFlow: MutableSharedFlow<AccountSettingsAction> = MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<AccountSettingsNews> = MutableSharedFlow()
    override val store: AccountSettingsStore = accountSettingsStore
}
