/*
 * Builds the leverage screen's store from one middleware, which calls the get and change use cases
 * with the context and labels, and the reducer, which turns the results into state and news. Both
 * are set in init, before the store handles any action.
 */
package com.elredex.presentation.screens.account.accountleverage.mvi

import account.ChangeAccountLeverageUseCase
import account.GetAccountLeverageUseCase
import android.content.Context
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.accountleverage.middleware.AccountLeverageMiddleware

class AccountLeverageStore(
    context: Context,
    labelHelper: LabelHelper,
    getAccountLeverageUseCase: GetAccountLeverageUseCase,
    changeAccountLeverageUseCase: ChangeAccountLeverageUseCase
) : Store<AccountLeverageState, AccountLeverageAction, AccountLeverageNews>() {
    init {
        setMiddlewares(listOf(AccountLeverageMiddleware(context, labelHelper, getAccountLeverageUseCase, changeAccountLeverageUseCase)))
        setReducer(AccountLeverageReducer(labelHelper))
    }
}
