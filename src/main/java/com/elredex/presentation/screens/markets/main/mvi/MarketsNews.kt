/*
 * One-shot messages from the markets reducer. UpdateUpcomingEvents carries an empty error text on
 * success, and an empty list with the error text on failure.
 */
package com.elredex.presentation.screens.markets.main.mvi

import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.markets.main.ui.model.MarketsUpcomingEventUiModel

sealed class MarketsNews : News {
    data class UpdateUpcomingEvents(
        val marketsUpcomingEventUiModel: List<MarketsUpcomingEventUiModel>,
        val errorMessage: String,
    ) : MarketsNews()
    data class ShowError(val errorMessage: String) : MarketsNews()
    data class ShowInfo(val icon: Int, val infoMessage: String) : MarketsNews()
}
