/*
 * Connects the main page's MVI types to BaseViewModel. The state flow starts from a default
 * MainPageState, actions and news travel on shared flows with no replay, and the store is the
 * injected MainPageStore.
 */
package com.elredex.presentation.screens.main.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.main.mvi.MainPageAction
import com.elredex.presentation.screens.main.mvi.MainPageNews
import com.elredex.presentation.screens.main.mvi.MainPageState
import com.elredex.presentation.screens.main.mvi.MainPageStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class MainPageViewModel(mainPageStore: MainPageStore) :
    BaseViewModel<MainPageState, MainPageAction, MainPageNews>() {
    override val stateFlow: MutableStateFlow<MainPageState> = MutableStateFlow(MainPageState())
    /**
     * With no replay, an action emitted while nothing collects this flow is dropped rather than
     * buffered.
     */
    override val actionFlow: MutableSharedFlow<MainPageAction> = MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<MainPageNews> = MutableSharedFlow()
    override val store: MainPageStore = mainPageStore
}
