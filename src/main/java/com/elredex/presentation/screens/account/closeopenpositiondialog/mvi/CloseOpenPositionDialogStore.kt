/*
 * Builds the store for the dialog that closes an open position. It installs one middleware made
 * from the context, both position use cases and the time helper. It also installs a reducer built
 * from the label helper and the socket observer passed in.
 */
package com.elredex.presentation.screens.account.closeopenpositiondialog.mvi

import account.OpenPositionUseCase
import android.content.Context
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.closeopenpositiondialog.middleware.CloseOpenPositionDialogMiddleware
import com.elredex.presentation.screens.account.closeopenpositiondialog.observer.CloseOpenPositionDialogSocketObserver
import socket.OpenPositionSocketUseCase
import datetime.DateTimeHelper

class CloseOpenPositionDialogStore(
    context: Context,
    labelHelper: LabelHelper,
    closeOpenPositionDialogSocketObserver: CloseOpenPositionDialogSocketObserver,
    openPositionSocketUseCase: OpenPositionSocketUseCase,
    openPositionUseCase: OpenPositionUseCase,
    dateTimeHelper: DateTimeHelper
) : Store<CloseOpenPositionDialogState, CloseOpenPositionDialogAction, CloseOpenPositionDialogNews>() {
    /**
     * The three setters run once, inside the constructor, so the store is fully set up before any
     * caller gets it.
     */
    init {
        setMiddlewares(listOf(CloseOpenPositionDialogMiddleware(context, openPositionSocketUseCase, openPositionUseCase, dateTimeHelper)))
        setReducer(CloseOpenPositionDialogReducer(labelHelper))
        setObserver(listOf(closeOpenPositionDialogSocketObserver))
    }
}
