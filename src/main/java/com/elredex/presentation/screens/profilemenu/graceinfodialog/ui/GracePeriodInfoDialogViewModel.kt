/*
 * View model that hands the grace period dialog's store to BaseViewModel, together with the flows
 * that carry state, news and actions.
 */
package com.elredex.presentation.screens.profilemenu.graceinfodialog.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.profilemenu.graceinfodialog.mvi.GracePeriodInfoDialogAction
import com.elredex.presentation.screens.profilemenu.graceinfodialog.mvi.GracePeriodInfoDialogNews
import com.elredex.presentation.screens.profilemenu.graceinfodialog.mvi.GracePeriodInfoDialogState
import com.elredex.presentation.screens.profilemenu.graceinfodialog.mvi.GracePeriodInfoDialogStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class GracePeriodInfoDialogViewModel(
    gracePeriodInfoDialogStore: GracePeriodInfoDialogStore
) : BaseViewModel<
        GracePeriodInfoDialogState,
        GracePeriodInfoDialogAction,
        GracePeriodInfoDialogNews>() {

    /**
     * Starts with blank texts and both flags false, so the title and description stay hidden until
     * a new state arrives.
     */
    override val stateFlow: MutableStateFlow<GracePeriodInfoDialogState> =
        MutableStateFlow(GracePeriodInfoDialogState())

    /**
     * No replay or buffer: news emitted while nothing collects is dropped.
     */
    override val newsFlow: MutableSharedFlow<GracePeriodInfoDialogNews> = MutableSharedFlow()

    /**
     * Actions use the same unbuffered, non-replaying flow as news.
     */
    override val actionFlow: MutableSharedFlow<GracePeriodInfoDialogAction> = MutableSharedFlow()

    override val store: GracePeriodInfoDialogStore = gracePeriodInfoDialogStore
}
