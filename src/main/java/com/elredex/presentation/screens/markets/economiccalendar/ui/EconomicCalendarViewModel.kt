package com.elredex.presentation.screens.markets.economiccalendar.ui

import a8.a_2

import ci.m_2
import ci.n_2

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.markets.economiccalendar.mvi.EconomicCalendarAction
import com.elredex.presentation.screens.markets.economiccalendar.mvi.EconomicCalendarNews
import com.elredex.presentation.screens.markets.economiccalendar.mvi.EconomicCalendarState
import com.elredex.presentation.screens.markets.economiccalendar.mvi.EconomicCalendarStore

/**
 * The store is injected; this class only overrides the store and the three flows of BaseViewModel.
 */
class EconomicCalendarViewModel(
    override val store: EconomicCalendarStore
) : BaseViewModel<
        EconomicCalendarState,
        EconomicCalendarAction,
        EconomicCalendarNews>() {
    /**
     * Seeded with a default-constructed EconomicCalendarState.
     */
    override val stateFlow: n_2<EconomicCalendarState> =
        a_2.o(EconomicCalendarState())
    /**
     * Actions and news are separate flow objects built with identical arguments, so their values
     * never mix.
     */
    override val actionFlow: m_2<EconomicCalendarAction> =
        g7.a_2.d(0, null, 7)
    override val newsFlow: m_2<EconomicCalendarNews> =
        g7.a_2.d(0, null, 7)
}
