/*
 * Assembles the final screen's store from one middleware and one reducer. Actions reach the
 * middleware first; its answers, such as ScreenDataLoaded or OpenNextScreen, are what the reducer
 * turns into state and news.
 */
package com.elredex.presentation.screens.createaccount.final_.mvi

import actionbuttons.ActionButtonsHelper
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.createaccount.final_.middleware.CreateAccountFinalMiddleware

class CreateAccountFinalStore(
    labelHelper: LabelHelper,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase,
    actionButtonsHelper: ActionButtonsHelper,
    getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
) : Store<CreateAccountFinalState, CreateAccountFinalAction, CreateAccountFinalNews>() {
    init {
        // The middleware gets the label, action-button and cached-account dependencies, and the
        // reducer takes none.
        setMiddlewares(listOf(CreateAccountFinalMiddleware(labelHelper, actionButtonsHelper, getActiveCachedAccountUseCase)))
        setReducer(CreateAccountFinalReducer())
    }
}
