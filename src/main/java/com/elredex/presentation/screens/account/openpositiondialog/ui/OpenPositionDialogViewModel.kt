/*
 * Binds the open position dialog store to BaseViewModel by supplying its state, action and news
 * flows and the store itself.
 */
package com.elredex.presentation.screens.account.openpositiondialog.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.account.openpositiondialog.mvi.OpenPositionDialogAction
import com.elredex.presentation.screens.account.openpositiondialog.mvi.OpenPositionDialogNews
import com.elredex.presentation.screens.account.openpositiondialog.mvi.OpenPositionDialogState
import com.elredex.presentation.screens.account.openpositiondialog.mvi.OpenPositionDialogStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class OpenPositionDialogViewModel(openPositionDialogStore: OpenPositionDialogStore) :
    BaseViewModel<OpenPositionDialogState, OpenPositionDialogAction, OpenPositionDialogNews>() {
    /**
     * Starts from the default state, so the UI shows placeholders until the store produces its
     * first state.
     */
    override val stateFlow: MutableStateFlow<OpenPositionDialogState> = MutableStateFlow(OpenPositionDialogState())
    /**
     * Neither the action flow nor the news flow replays, so an item emitted while nothing collects
     * it is not kept for later.
     */
    override val actionFlow: MutableSharedFlow<OpenPositionDialogAction> = MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<OpenPositionDialogNews> = MutableSharedFlow()
    override val store: OpenPositionDialogStore = openPositionDialogStore
}
