/*
 * Wires the dialog's store: a single middleware that gets the label helper and the user-data use
 * case, and a reducer that gets the same label helper.
 */
package com.elredex.presentation.screens.profilemenu.graceinfodialog.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.screens.profilemenu.graceinfodialog.middleware.GracePeriodInfoDialogMiddleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.domain.usecase.user.GetUserDataUseCase

class GracePeriodInfoDialogStore(
    labelHelper: LabelHelper,
    getUserDataUseCase: GetUserDataUseCase
) : Store<GracePeriodInfoDialogState, GracePeriodInfoDialogAction, GracePeriodInfoDialogNews>() {

    init {
        setMiddlewares(listOf(GracePeriodInfoDialogMiddleware(labelHelper, getUserDataUseCase)))
        // The middleware and the reducer share one LabelHelper instance, so both resolve texts
        // from the same source.
        setReducer(GracePeriodInfoDialogReducer(labelHelper))
    }
}
