/*
 * One importance chip: its volatility level, label text and two color resource ids.
 */
package com.elredex.presentation.screens.markets.filterdialog.ui.model

data class EconomicCalendarImportanceUiModel(
    val volatility: Int,
    val importanceLabel: String,
    val tabBackgroundColorId: Int,
    val tabLabelColorId: Int,
)
