/*
 * Sets up the partnership dialog's store with a middleware that reports clicks to analytics and a
 * reducer that reads labels. Each is built from the dependency passed in.
 */
package com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.mvi

import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.middleware.PartnershipProgramDialogMiddleware

/**
 * The constructor parameters are not kept as properties; they only feed the middleware and reducer
 * built in init.
 */
class PartnershipProgramDialogStore(
    labelHelper: LabelHelper,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase,
) : Store<PartnershipProgramDialogState, PartnershipProgramDialogAction, PartnershipProgramDialogNews>() {
    init {
        setMiddlewares(listOf(PartnershipProgramDialogMiddleware(sendAnalyticsEventUseCase)))
        setReducer(PartnershipProgramDialogReducer(labelHelper))
    }
}
