/*
 * Configures the base Store with one middleware and one reducer, and gives the same LabelHelper to
 * both; only the middleware also gets the user-data use case.
 */
package com.elredex.presentation.screens.main.ui.graceperiodnotifiers.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.middleware.GracePeriodNotifierDialogMiddleware

import com.elredex.presentation.helper.LabelHelper

import com.elredex.domain.usecase.user.GetUserDataUseCase

class GracePeriodNotifierDialogStore(
    labelHelper: LabelHelper,
    getUserDataUseCase: GetUserDataUseCase
) : Store<GracePeriodNotifierDialogState, GracePeriodNotifierDialogAction, GracePeriodNotifierDialogNews>() {

    init {
        // Both pieces are set inside init, so the store is fully configured as soon as it is
        // constructed.
        setMiddlewares(
            listOf(
                GracePeriodNotifierDialogMiddleware(labelHelper, getUserDataUseCase)
            )
        )
        setReducer(GracePeriodNotifierDialogReducer(labelHelper))
    }
}
