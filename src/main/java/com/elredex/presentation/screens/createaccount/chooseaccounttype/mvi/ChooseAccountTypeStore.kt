/*
 * Builds the choose-account-type store from one middleware and one reducer, which share a single
 * LabelHelper for card, tab and error texts.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.mvi

import account.AccountTypeRepository
import account.GetAccountTypesUseCase
import android.content.Context
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.createaccount.chooseaccounttype.middleware.ChooseAccountTypeMiddleware
import datetime.DateTimeHelper

class ChooseAccountTypeStore(
    context: Context,
    labelHelper: LabelHelper,
    getAccountTypesUseCase: GetAccountTypesUseCase,
    accountTypeRepository: AccountTypeRepository,
    getUserDataUseCase: GetUserDataUseCase,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase,
    dateTimeHelper: DateTimeHelper,
) : Store<ChooseAccountTypeState, ChooseAccountTypeAction, ChooseAccountTypeNews>() {
    init {
        // The middleware caches the loaded types, so each store gets its own instance built here.
        setMiddlewares(listOf(ChooseAccountTypeMiddleware(labelHelper, getAccountTypesUseCase, sendAnalyticsEventUseCase)))
        // The reducer needs only labels; all data reaches it as middleware results.
        setReducer(ChooseAccountTypeReducer(labelHelper))
    }
}
