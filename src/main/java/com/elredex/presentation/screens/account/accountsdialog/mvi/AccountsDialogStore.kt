/*
 * Builds the accounts dialog store by registering one middleware, which gets the app context, the
 * label helper and the account repository, and one reducer that shares the same label helper.
 */
package com.elredex.presentation.screens.account.accountsdialog.mvi

import account.AccountRepository
import android.content.Context
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.accountsdialog.middleware.AccountsDialogMiddleware

class AccountsDialogStore(
    appContext: Context,
    labelHelper: LabelHelper,
    accountRepository: AccountRepository
) : Store<AccountsDialogState, AccountsDialogAction, AccountsDialogNews>() {
    init {
        setMiddlewares(listOf(AccountsDialogMiddleware(appContext, labelHelper, accountRepository)))
        setReducer(AccountsDialogReducer(labelHelper))
    }
}
