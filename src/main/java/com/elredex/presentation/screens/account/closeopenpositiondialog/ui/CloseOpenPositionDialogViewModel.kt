/*
 * Holds the MVI streams and the store that BaseViewModel works with for the close-position dialog.
 * State starts from a default CloseOpenPositionDialogState. Actions and news use plain shared
 * flows. This class adds no logic of its own.
 */
package com.elredex.presentation.screens.account.closeopenpositiondialog.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.account.closeopenpositiondialog.mvi.CloseOpenPositionDialogAction
import com.elredex.presentation.screens.account.closeopenpositiondialog.mvi.CloseOpenPositionDialogNews
import com.elredex.presentation.screens.account.closeopenpositiondialog.mvi.CloseOpenPositionDialogState
import com.elredex.presentation.screens.account.closeopenpositiondialog.mvi.CloseOpenPositionDialogStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class CloseOpenPositionDialogViewModel(
    closeOpenPositionDialogStore: CloseOpenPositionDialogStore,
) : BaseViewModel<CloseOpenPositionDialogState, CloseOpenPositionDialogAction, CloseOpenPositionDialogNews>() {

    /**
     * As a StateFlow it keeps the latest state and hands it to any new collector, so a view bound
     * again is rendered at once; an equal new state is not re-emitted.
     */
    override val stateFlow =
        MutableStateFlow(CloseOpenPositionDialogState())
    override val actionFlow = MutableSharedFlow<CloseOpenPositionDialogAction>()
    /**
     * No replay: news emitted while no view collects is not delivered later.
     */
    override val newsFlow = MutableSharedFlow<CloseOpenPositionDialogNews>()
    override val store: CloseOpenPositionDialogStore = closeOpenPositionDialogStore
}
