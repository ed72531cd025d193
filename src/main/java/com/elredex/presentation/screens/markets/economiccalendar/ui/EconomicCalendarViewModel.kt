/*
 * Connects the economic calendar store to the shared base view model by supplying the three flows
 * it overrides: current state, incoming actions and one-off news.
 */
package com.elredex.presentation.screens.markets.economiccalendar.ui

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.markets.economiccalendar.mvi.EconomicCalendarAction
import com.elredex.presentation.screens.markets.economiccalendar.mvi.EconomicCalendarNews
import com.elredex.presentation.screens.markets.economiccalendar.mvi.EconomicCalendarState
import com.elredex.presentation.screens.markets.economiccalendar.mvi.EconomicCalendarStore

class EconomicCalendarViewModel(
    override val store: EconomicCalendarStore
) : BaseViewModel<
        EconomicCalendarState,
        EconomicCalendarAction,
        EconomicCalendarNews>() {
    /**
     * A StateFlow always holds a value, so collectors get the default EconomicCalendarState at
     * once.
     */
    override val stateFlow: MutableStateFlow<EconomicCalendarState> =
        MutableStateFlow(EconomicCalendarState())
    /**
     * With no replay or buffer, an emitted action waits for subscribers, and an action emitted
     * while none are collecting is dropped.
     */
    override val actionFlow: MutableSharedFlow<EconomicCalendarAction> =
        MutableSharedFlow()
    /**
     * News follows the same no-replay rule, so a late collector never sees earlier news.
     */
    override val newsFlow: MutableSharedFlow<EconomicCalendarNews> =
        MutableSharedFlow()
}
