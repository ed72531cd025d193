/*
 * Supplies the base view model with this screen's flows and store. The state flow starts from a
 * default SwapFreeInfoPageState, so a current state exists before any action is handled. Actions
 * and news travel over separate shared flows, and the injected store is exposed unchanged.
 */
package com.elredex.presentation.screens.profilemenu.swapfreeinfo.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi.SwapFreeInfoPageAction
import com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi.SwapFreeInfoPageNews
import com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi.SwapFreeInfoPageState
import com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi.SwapFreeInfoPageStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class SwapFreeInfoPageViewModel(
    swapFreeInfoPageStore: SwapFreeInfoPageStore,
) : BaseViewModel<
    SwapFreeInfoPageState,
    SwapFreeInfoPageAction,
    SwapFreeInfoPageNews,
    >() {
    override val stateFlow = MutableStateFlow(
        SwapFreeInfoPageState(),
    )
    /**
     * With the default zero replay and no buffer, a value emitted while nothing collects is
     * dropped, and emit suspends until every active collector receives it.
     */
    override val actionFlow = MutableSharedFlow<SwapFreeInfoPageAction>()
    override val newsFlow = MutableSharedFlow<SwapFreeInfoPageNews>()
    override val store: SwapFreeInfoPageStore = swapFreeInfoPageStore
}
