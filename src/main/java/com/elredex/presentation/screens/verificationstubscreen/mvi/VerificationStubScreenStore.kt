/*
 * Configures the screen's MVI store during construction. It registers a single middleware built
 * from the label helper and analytics use case, then installs the screen's reducer, so a store is
 * set up as soon as it exists.
 */
package com.elredex.presentation.screens.verificationstubscreen.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.screens.verificationstubscreen.middleware.VerificationStubScreenMiddleware

import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase

import com.elredex.presentation.helper.LabelHelper

open class VerificationStubScreenStore(
    labelHelper: LabelHelper,
    sendAnalyticsEvent: SendAnalyticsEventUseCase
) : Store<
        VerificationStubScreenState,
        VerificationStubScreenAction,
        VerificationStubScreenNews>() {
    init {
        // Both constructor dependencies go to the middleware; the reducer takes none.
        setMiddlewares(
            listOf(
                VerificationStubScreenMiddleware(
                    labelHelper,
                    sendAnalyticsEvent
                )
            )
        )
        setReducer(VerificationStubScreenReducer())
    }
}
