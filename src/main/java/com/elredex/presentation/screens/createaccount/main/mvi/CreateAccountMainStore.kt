/*
 * Builds the create-account main store by wiring one middleware and one reducer into the Store
 * base class. The middleware receives the context, the label helper, the account-creation,
 * welcome-code, user-data and analytics use cases, while the reducer gets only the label helper.
 * All wiring happens once in the initializer, so the constructor parameters are not kept as
 * properties.
 */
package com.elredex.presentation.screens.createaccount.main.mvi

import android.content.Context

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.screens.createaccount.main.middleware.CreateAccountMainMiddleware

import com.elredex.domain.usecase.account.CreateNewDemoAccountUseCase
import com.elredex.domain.usecase.account.CreateNewRealAccountUseCase
import com.elredex.domain.usecase.account.GenerateCreateWelcomeAccountCodeUseCase

import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase

import com.elredex.presentation.helper.LabelHelper

import com.elredex.domain.usecase.user.GetUserDataUseCase

class CreateAccountMainStore(
    context: Context,
    labelHelper: LabelHelper,
    createNewRealAccountUseCase: CreateNewRealAccountUseCase,
    createNewDemoAccountUseCase: CreateNewDemoAccountUseCase,
    generateCreateWelcomeAccountCodeUseCase: GenerateCreateWelcomeAccountCodeUseCase,
    getUserDataUseCase: GetUserDataUseCase,
    sendAnalyticsEvent: SendAnalyticsEventUseCase,
) : Store<CreateAccountMainState, CreateAccountMainAction, CreateAccountMainNews>() {

    init {
        // Passed as a single-element list, so this screen has exactly one middleware.
        setMiddlewares(listOf(
            CreateAccountMainMiddleware(
                context,
                labelHelper,
                createNewRealAccountUseCase,
                createNewDemoAccountUseCase,
                generateCreateWelcomeAccountCodeUseCase,
                getUserDataUseCase,
                sendAnalyticsEvent
            )
        ))
        setReducer(CreateAccountMainReducer(labelHelper))
    }
}
