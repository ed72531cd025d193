/*
 * Supplies the three flows and the store that BaseViewModel works with. The screen's logic lives
 * in the injected AdditionalScreenStore and the base class. stateFlow starts from a
 * default-constructed AdditionalScreenState and, being a StateFlow, always holds a current value.
 */
package com.elredex.presentation.screens.additionalscreen.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.additionalscreen.mvi.AdditionalScreenAction
import com.elredex.presentation.screens.additionalscreen.mvi.AdditionalScreenNews
import com.elredex.presentation.screens.additionalscreen.mvi.AdditionalScreenState
import com.elredex.presentation.screens.additionalscreen.mvi.AdditionalScreenStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class AdditionalScreenViewModel(
    additionalScreenStore: AdditionalScreenStore
) : BaseViewModel<AdditionalScreenState, AdditionalScreenAction, AdditionalScreenNews>() {
    override val stateFlow: MutableStateFlow<AdditionalScreenState> = MutableStateFlow(AdditionalScreenState())
    /**
     * These shared flows have no replay and no buffer, so a value emitted while nothing collects
     * is dropped.
     */
    override val actionFlow: MutableSharedFlow<AdditionalScreenAction> = MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<AdditionalScreenNews> = MutableSharedFlow()
    override val store: AdditionalScreenStore = additionalScreenStore
}
