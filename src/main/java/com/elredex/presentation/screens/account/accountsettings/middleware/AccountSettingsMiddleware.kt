/*
 * Turns the settings screen's open and refresh actions into account results for the reducer.
 * Opening asks the cached-account use case first and falls back to the loading use case only when
 * that returns a Failure. A refresh always goes to the loading use case, and every other action
 * yields null.
 */
package com.elredex.presentation.screens.account.accountsettings.middleware

import account.GetActiveAccountUseCase
import com.elredex.domain.model.base.Result
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.accountsettings.mvi.AccountSettingsAction

/**
 * The settings are those of the active account; pulling down reloads it from the server.
 */
class AccountSettingsMiddleware(
    private val labelHelper: LabelHelper,
    private val getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
    private val getActiveAccountUseCase: GetActiveAccountUseCase
) : Middleware<AccountSettingsAction>() {

    override suspend fun effect(action: AccountSettingsAction): AccountSettingsAction? = when (action) {
        is AccountSettingsAction.OnScreenOpened -> when (val account = getActiveCachedAccountUseCase()) {
            is Result.Success -> AccountSettingsAction.AccountLoaded(account.value, isRefresh = false)
            is Result.Failure -> load(isRefresh = false)
        }
        is AccountSettingsAction.OnSwipeRefreshUsed -> load(isRefresh = true)
        else -> null
    }

    /**
     * Any result that is not a Success, or a Success holding null, becomes AccountLoadFailed with
     * the default error label. isRefresh is passed through so the reducer can tell a first load
     * from a pull-down.
     */
    private suspend fun load(isRefresh: Boolean): AccountSettingsAction {
        val result = getActiveAccountUseCase()
        val account = (result as? Result.Success)?.value
        return if (account != null) AccountSettingsAction.AccountLoaded(account, isRefresh)
        else AccountSettingsAction.AccountLoadFailed(labelHelper.getLabel("mobile.error.default"), isRefresh)
    }
}
