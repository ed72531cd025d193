/*
 * Builds the store for the pending-order delete dialog. It installs one middleware, a reducer made
 * from the label helper, and the socket observer passed in.
 */
package com.elredex.presentation.screens.account.closependingpositiondialog.mvi

import account.OpenPositionUseCase
import android.content.Context
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.closependingpositiondialog.middleware.ClosePendingPositionDialogMiddleware
import com.elredex.presentation.screens.account.closependingpositiondialog.observer.ClosePendingPositionDialogSocketObserver
import socket.OpenPositionSocketUseCase
import datetime.DateTimeHelper

class ClosePendingPositionDialogStore(
    context: Context,
    labelHelper: LabelHelper,
    closePendingPositionDialogSocketObserver: ClosePendingPositionDialogSocketObserver,
    openPositionSocketUseCase: OpenPositionSocketUseCase,
    openPositionUseCase: OpenPositionUseCase,
    dateTimeHelper: DateTimeHelper
) : Store<ClosePendingPositionDialogState, ClosePendingPositionDialogAction, ClosePendingPositionDialogNews>() {
    init {
        // The middleware gets the context for the connectivity check and the socket use case for
        // both lookup and delete. It also gets the position use case and the time helper for the
        // market-time check.
        setMiddlewares(listOf(ClosePendingPositionDialogMiddleware(context, openPositionSocketUseCase, openPositionUseCase, dateTimeHelper)))
        setReducer(ClosePendingPositionDialogReducer(labelHelper))
        setObserver(listOf(closePendingPositionDialogSocketObserver))
    }
}
