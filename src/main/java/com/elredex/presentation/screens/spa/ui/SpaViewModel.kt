/*
 * Connects SpaStore to the base view model. The state starts as a default SpaState with the loader
 * on. Actions and news use shared flows with no replay, so a value emitted while nothing collects
 * is not kept.
 */
package com.elredex.presentation.screens.spa.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.spa.mvi.SpaAction
import com.elredex.presentation.screens.spa.mvi.SpaNews
import com.elredex.presentation.screens.spa.mvi.SpaState
import com.elredex.presentation.screens.spa.mvi.SpaStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class SpaViewModel(
    spaStore: SpaStore,
) : BaseViewModel<SpaState, SpaAction, SpaNews>() {
    override val stateFlow = MutableStateFlow(SpaState())
    override val actionFlow = MutableSharedFlow<SpaAction>()
    override val newsFlow = MutableSharedFlow<SpaNews>()
    override val store: SpaStore = spaStore
}
