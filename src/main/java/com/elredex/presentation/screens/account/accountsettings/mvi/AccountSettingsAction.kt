/*
 * Lists what the account settings screen can do: user events from the screen, and two results the
 * middleware returns, carrying either the account or an error text. Both results keep isRefresh so
 * the reducer can pick the right news.
 */
package com.elredex.presentation.screens.account.accountsettings.mvi

import com.elredex.domain.model.account.Account
import com.elredex.presentation.base.mvi.Action

sealed class AccountSettingsAction : Action {
    object OnScreenOpened : AccountSettingsAction()
    object OnBackPressed : AccountSettingsAction()
    object OnSwipeRefreshUsed : AccountSettingsAction()
    object OnAccountNumberCopyClicked : AccountSettingsAction()
    object OnLeverageClicked : AccountSettingsAction()
    object OnChangeTradePasswordClicked : AccountSettingsAction()
    object OnChangeInvestorPasswordClicked : AccountSettingsAction()

    // Results of the middleware
    data class AccountLoaded(val account: Account, val isRefresh: Boolean) : AccountSettingsAction()
    data class AccountLoadFailed(val errorMessage: String, val isRefresh: Boolean) : AccountSettingsAction()
}
