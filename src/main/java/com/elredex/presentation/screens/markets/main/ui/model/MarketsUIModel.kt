/*
 * Section titles of the markets screen, empty until the reducer fills them on opening.
 */
package com.elredex.presentation.screens.markets.main.ui.model

data class MarketsUIModel(
    val upcomingTitle: String = "",
    val showMoreTitle: String = "",
)
