/*
 * Calendar screen state; it starts with the skeleton showing, no events, no stub, the inactive
 * filter icon and empty labels until the first results arrive.
 */
package com.elredex.presentation.screens.markets.economiccalendar.mvi

import com.elredex.presentation.base.mvi.State
import fadhil.hakim.trading.R

data class EconomicCalendarState(
    val toolbarTitle: String = "",
    val filterIconResourceId: Int = R.drawable.ic_filter,
    val isSkeletonLoading: Boolean = true,
    val isEventsShow: Boolean = false,
    val showStub: Boolean = false,
    val noEventsTitle: String = "",
    val noEventsDescription: String = "",
    val resetFilterLabel: String = "",
) : State
