/*
 * Supplies the welcome screen's state, action and news flows and its injected WelcomePageStore to
 * BaseViewModel through overridden members.
 */
package com.elredex.presentation.screens.welcomepage.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.welcomepage.mvi.WelcomePageAction
import com.elredex.presentation.screens.welcomepage.mvi.WelcomePageNews
import com.elredex.presentation.screens.welcomepage.mvi.WelcomePageState
import com.elredex.presentation.screens.welcomepage.mvi.WelcomePageStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class WelcomePageViewModel(
    welcomePageStore: WelcomePageStore,
) : BaseViewModel<WelcomePageState, WelcomePageAction, WelcomePageNews>() {
    /**
     * State starts from a default WelcomePageState, and a StateFlow always holds a current value.
     */
    override val stateFlow: MutableStateFlow<WelcomePageState> = MutableStateFlow(WelcomePageState())
    /**
     * Created with no replay and no extra buffer, so an emitted value that arrives while no
     * collector is active is lost, and emit otherwise suspends until collectors take it.
     */
    override val actionFlow: MutableSharedFlow<WelcomePageAction> = MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<WelcomePageNews> = MutableSharedFlow()
    override val store: WelcomePageStore = welcomePageStore
}
