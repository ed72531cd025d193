/*
 * Builds the account settings store with one middleware, which gets the label helper and both
 * account use cases, and one reducer that shares the same label helper for its texts.
 */
package com.elredex.presentation.screens.account.accountsettings.mvi

import account.GetActiveAccountUseCase
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.accountsettings.middleware.AccountSettingsMiddleware

class AccountSettingsStore(
    labelHelper: LabelHelper,
    getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
    getActiveAccountUseCase: GetActiveAccountUseCase
) : Store<AccountSettingsState, AccountSettingsAction, AccountSettingsNews>() {
    init {
        setMiddlewares(listOf(AccountSettingsMiddleware(labelHelper, getActiveCachedAccountUseCase, getActiveAccountUseCase)))
        setReducer(AccountSettingsReducer(labelHelper))
    }
}
