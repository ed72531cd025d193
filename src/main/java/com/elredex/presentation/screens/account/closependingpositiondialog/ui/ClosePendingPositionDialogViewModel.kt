/*
 * Supplies the flows the base view model works on for this dialog: a state flow that starts from a
 * default ClosePendingPositionDialogState, shared flows for actions and news, and the injected
 * store that holds the logic.
 */
package com.elredex.presentation.screens.account.closependingpositiondialog.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.account.closependingpositiondialog.mvi.ClosePendingPositionDialogAction
import com.elredex.presentation.screens.account.closependingpositiondialog.mvi.ClosePendingPositionDialogNews
import com.elredex.presentation.screens.account.closependingpositiondialog.mvi.ClosePendingPositionDialogState
import com.elredex.presentation.screens.account.closependingpositiondialog.mvi.ClosePendingPositionDialogStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ClosePendingPositionDialogViewModel(
    closePendingPositionDialogStore: ClosePendingPositionDialogStore,
) : BaseViewModel<ClosePendingPositionDialogState, ClosePendingPositionDialogAction, ClosePendingPositionDialogNews>() {
    override val stateFlow = MutableStateFlow(ClosePendingPositionDialogState())
    /**
     * Both shared flows are created with no replay, so an action or news item emitted while
     * nothing collects it is lost.
     */
    override val actionFlow = MutableSharedFlow<ClosePendingPositionDialogAction>()
    override val newsFlow = MutableSharedFlow<ClosePendingPositionDialogNews>()
    override val store = closePendingPositionDialogStore
}
