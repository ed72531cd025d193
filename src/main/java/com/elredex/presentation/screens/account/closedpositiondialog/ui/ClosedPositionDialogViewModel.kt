/*
 * Binds the closed-position dialog to its store through the flows the base view model declares.
 * The state starts from the placeholder default and keeps it until the opening action is reduced.
 * The action and news flows keep no replay and no buffer, so values emitted while nothing collects
 * are lost.
 */
package com.elredex.presentation.screens.account.closedpositiondialog.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.account.closedpositiondialog.mvi.ClosedPositionDialogAction
import com.elredex.presentation.screens.account.closedpositiondialog.mvi.ClosedPositionDialogNews
import com.elredex.presentation.screens.account.closedpositiondialog.mvi.ClosedPositionDialogState
import com.elredex.presentation.screens.account.closedpositiondialog.mvi.ClosedPositionDialogStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ClosedPositionDialogViewModel(closedPositionDialogStore: ClosedPositionDialogStore) :
    BaseViewModel<ClosedPositionDialogState, ClosedPositionDialogAction, ClosedPositionDialogNews>() {
    override val stateFlow: MutableStateFlow<ClosedPositionDialogState> = MutableStateFlow(ClosedPositionDialogState())
    override val actionFlow: MutableSharedFlow<ClosedPositionDialogAction> = MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<ClosedPositionDialogNews> = MutableSharedFlow()
    override val store: ClosedPositionDialogStore = closedPositionDialogStore
}
