/*
 * Supplies the filter dialog's flows of state, news and actions, and the store that handles them.
 * The fragment sends actions in and reads state and news through the base class.
 */
package com.elredex.presentation.screens.markets.filterdialog.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.markets.filterdialog.mvi.EconomicCalendarFilterDialogAction
import com.elredex.presentation.screens.markets.filterdialog.mvi.EconomicCalendarFilterDialogNews
import com.elredex.presentation.screens.markets.filterdialog.mvi.EconomicCalendarFilterDialogState
import com.elredex.presentation.screens.markets.filterdialog.mvi.EconomicCalendarFilterDialogStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class EconomicCalendarFilterDialogViewModel(
    economicCalendarFilterDialogStore: EconomicCalendarFilterDialogStore
) : BaseViewModel<
        EconomicCalendarFilterDialogState,
        EconomicCalendarFilterDialogAction,
        EconomicCalendarFilterDialogNews
        >() {
    // Starts from a default-constructed state, so labels hold their default values until the store
    // updates them.
    override val stateFlow =
        MutableStateFlow(EconomicCalendarFilterDialogState())

    // Created with no replay, so news emitted while nothing collects is lost.
    override val newsFlow =
        MutableSharedFlow<EconomicCalendarFilterDialogNews>()

    override val actionFlow =
        MutableSharedFlow<EconomicCalendarFilterDialogAction>()

    // The injected store is exposed as-is to the base class.
    override val store: EconomicCalendarFilterDialogStore = economicCalendarFilterDialogStore
}
