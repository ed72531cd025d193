/*
 * Supplies the three flows and the store that the base view model works with. State starts from
 * the default GracePeriodNotifierDialogState. Actions and news use plain shared flows, and the
 * store comes in through the constructor.
 */
package com.elredex.presentation.screens.main.ui.graceperiodnotifiers.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.mvi.GracePeriodNotifierDialogAction
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.mvi.GracePeriodNotifierDialogNews
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.mvi.GracePeriodNotifierDialogState
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.mvi.GracePeriodNotifierDialogStore

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class GracePeriodNotifierDialogViewModel(
    gracePeriodNotifierDialogStore: GracePeriodNotifierDialogStore
) : BaseViewModel<GracePeriodNotifierDialogState, GracePeriodNotifierDialogAction, GracePeriodNotifierDialogNews>() {

    /**
     * Until the first update, the sheet shows empty texts, both day views visible, and grey_900 as
     * the days color.
     */
    override val stateFlow: MutableStateFlow<GracePeriodNotifierDialogState> =
        MutableStateFlow(GracePeriodNotifierDialogState())

    /**
     * Built with default arguments, so there is no replay and no extra buffer.
     */
    override val actionFlow: MutableSharedFlow<GracePeriodNotifierDialogAction> = MutableSharedFlow()

    /**
     * Without replay, news emitted while nothing is collecting is lost rather than delivered
     * later.
     */
    override val newsFlow: MutableSharedFlow<GracePeriodNotifierDialogNews> = MutableSharedFlow()

    override val store: GracePeriodNotifierDialogStore = gracePeriodNotifierDialogStore
}
