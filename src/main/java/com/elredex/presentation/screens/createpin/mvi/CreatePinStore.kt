/*
 * Assembles the PIN screen: one middleware that tracks the digits, then the reducer that draws
 * them, both set once when the store is built.
 */
package com.elredex.presentation.screens.createpin.mvi

import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.createpin.middleware.CreatePinMiddleware

class CreatePinStore(
    labelHelper: LabelHelper,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase
) : Store<CreatePinState, CreatePinAction, CreatePinNews>() {
    init {
        setMiddlewares(listOf(CreatePinMiddleware(sendAnalyticsEventUseCase)))
        setReducer(CreatePinReducer(labelHelper))
    }
}
