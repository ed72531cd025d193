/*
 * One currency chip: its code, flag icon path and two color resource ids.
 */
package com.elredex.presentation.screens.markets.filterdialog.ui.model

data class EconomicCalendarCurrenciesUiModel(
    val currency: String,
    val countryIcon: String,
    val tabBackgroundColorId: Int,
    val tabLabelColorId: Int,
)
