/*
 * Label texts of the filter dialog, all empty until the reducer copies them in from InitData.
 */
package com.elredex.presentation.screens.markets.filterdialog.mvi

import com.elredex.presentation.base.mvi.State

data class EconomicCalendarFilterDialogState(
    val filtersLabel: String = "",
    val currenciesLabel: String = "",
    val importanceLabel: String = "",
    val resetAllLabel: String = "",
    val apply: String = "",
) : State
