/*
 * Holds the closed-market dialog's flows and hands the injected store to the base class. The state
 * starts as the empty default state. The action and news flows are MutableSharedFlow with no
 * replay and no buffer, so a value emitted while nobody collects is dropped.
 */
package com.elredex.presentation.screens.account.nonmarkettimedialog.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.account.nonmarkettimedialog.mvi.NonMarketTimeDialogAction
import com.elredex.presentation.screens.account.nonmarkettimedialog.mvi.NonMarketTimeDialogNews
import com.elredex.presentation.screens.account.nonmarkettimedialog.mvi.NonMarketTimeDialogState
import com.elredex.presentation.screens.account.nonmarkettimedialog.mvi.NonMarketTimeDialogStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class NonMarketTimeDialogViewModel(nonMarketTimeDialogStore: NonMarketTimeDialogStore) :
    BaseViewModel<NonMarketTimeDialogState, NonMarketTimeDialogAction, NonMarketTimeDialogNews>() {
    override val stateFlow: MutableStateFlow<NonMarketTimeDialogState> = MutableStateFlow(NonMarketTimeDialogState())
    override val actionFlow: MutableSharedFlow<NonMarketTimeDialogAction> = MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<NonMarketTimeDialogNews> = MutableSharedFlow()
    override val store: NonMarketTimeDialogStore = nonMarketTimeDialogStore
}
