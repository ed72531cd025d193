package com.elredex.presentation.screens.account.closeopenpositiondialog.mvi

import android.content.Context
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.closeopenpositiondialog.middleware.CloseOpenPositionDialogMiddleware
import com.elredex.presentation.screens.account.closeopenpositiondialog.observer.CloseOpenPositionDialogSocketObserver
import socket.OpenPositionSocketUseCase

class CloseOpenPositionDialogStore(
    context: Context,
    labelHelper: LabelHelper,
    closeOpenPositionDialogSocketObserver: CloseOpenPositionDialogSocketObserver,
    openPositionSocketUseCase: OpenPositionSocketUseCase
) : Store<CloseOpenPositionDialogState, CloseOpenPositionDialogAction, CloseOpenPositionDialogNews>() {
    init {
        setMiddlewares(listOf(CloseOpenPositionDialogMiddleware(context, openPositionSocketUseCase)))
        setReducer(CloseOpenPositionDialogReducer(labelHelper))
        setObserver(listOf(closeOpenPositionDialogSocketObserver))
    }
}
