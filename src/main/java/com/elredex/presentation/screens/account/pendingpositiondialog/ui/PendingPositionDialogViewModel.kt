/*
 * Supplies the base view model with the dialog store and with its own state, action and news
 * flows. Each view model instance starts from a default dialog state.
 */
package com.elredex.presentation.screens.account.pendingpositiondialog.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.account.pendingpositiondialog.mvi.PendingPositionDialogAction
import com.elredex.presentation.screens.account.pendingpositiondialog.mvi.PendingPositionDialogNews
import com.elredex.presentation.screens.account.pendingpositiondialog.mvi.PendingPositionDialogState
import com.elredex.presentation.screens.account.pendingpositiondialog.mvi.PendingPositionDialogStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class PendingPositionDialogViewModel(pendingPositionDialogStore: PendingPositionDialogStore) :
    BaseViewModel<PendingPositionDialogState, PendingPositionDialogAction, PendingPositionDialogNews>() {
    override val stateFlow: MutableStateFlow<PendingPositionDialogState> = MutableStateFlow(PendingPositionDialogState())
    /**
     * The action and news flows have no replay, so anything emitted while nothing collects is
     * dropped.
     */
    override val actionFlow: MutableSharedFlow<PendingPositionDialogAction> = MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<PendingPositionDialogNews> = MutableSharedFlow()
    override val store: PendingPositionDialogStore = pendingPositionDialogStore
}
