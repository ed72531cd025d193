/*
 * Turns markets actions into state. It raises the skeleton flag when loading starts and lowers it
 * when events arrive, loading fails or the network is down. It also stores the account card once
 * one is built.
 */
package com.elredex.presentation.screens.markets.main.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.markets.main.ui.model.MarketsUIModel
import fadhil.hakim.trading.R

class MarketsReducer(
    private val labelHelper: LabelHelper,
) : Reducer<MarketsState, MarketsAction, MarketsNews> {

    /**
     * OnScreenOpened replaces the whole title model, while a swipe refresh keeps it. Only
     * UpdateAccountCardUiData clears isLoadingAccountData, so the account loading view stays until
     * a card arrives.
     */
    override suspend fun reduce(oldState: MarketsState, action: MarketsAction): Pair<MarketsState, MarketsNews?> =
        when (action) {
            is MarketsAction.OnScreenOpened -> oldState.copy(
                isSkeletonLoading = true,
                marketsUIModel = MarketsUIModel(
                    upcomingTitle = labelHelper.getLabel("mobile.markets.upcoming_title"),
                    showMoreTitle = labelHelper.getLabel("mobile.markets.show_more"),
                ),
            ) to null
            is MarketsAction.OnSwipeRefreshUsed -> oldState.copy(isSkeletonLoading = true) to null
            is MarketsAction.UpdateUpcomingNews -> oldState.copy(isSkeletonLoading = false) to
                MarketsNews.UpdateUpcomingEvents(action.nearestMarketsUpcomingEvents, errorMessage = "")
            is MarketsAction.GetNearestUpcomingEventsFailed -> oldState.copy(isSkeletonLoading = false) to
                MarketsNews.UpdateUpcomingEvents(emptyList(), errorMessage = action.error)
            is MarketsAction.UpdateAccountCardUiData ->
                oldState.copy(accountCardUiModel = action.model, isLoadingAccountData = false) to null
            is MarketsAction.ErrorNetworkConnection -> oldState.copy(isSkeletonLoading = false) to
                MarketsNews.ShowInfo(R.drawable.ic_no_internet, labelHelper.getLabel("mobile.error.no_internet_connection"))
            else -> oldState to null
        }
}
