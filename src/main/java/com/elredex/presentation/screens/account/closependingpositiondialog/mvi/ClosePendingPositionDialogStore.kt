package com.elredex.presentation.screens.account.closependingpositiondialog.mvi

import android.content.Context
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.closependingpositiondialog.middleware.ClosePendingPositionDialogMiddleware
import com.elredex.presentation.screens.account.closependingpositiondialog.observer.ClosePendingPositionDialogSocketObserver
import socket.OpenPositionSocketUseCase

class ClosePendingPositionDialogStore(
    context: Context,
    labelHelper: LabelHelper,
    closePendingPositionDialogSocketObserver: ClosePendingPositionDialogSocketObserver,
    openPositionSocketUseCase: OpenPositionSocketUseCase
) : Store<ClosePendingPositionDialogState, ClosePendingPositionDialogAction, ClosePendingPositionDialogNews>() {
    init {
        setMiddlewares(listOf(ClosePendingPositionDialogMiddleware(context, openPositionSocketUseCase)))
        setReducer(ClosePendingPositionDialogReducer(labelHelper))
        setObserver(listOf(closePendingPositionDialogSocketObserver))
    }
}
