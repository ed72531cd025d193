/*
 * Actions of the markets screen: user events, values pushed by the account and socket observers,
 * and middleware results. MarketsReducer acts on the opening, refresh, upcoming-news, failure,
 * account-card and network-error actions. It returns the old state with no news for the rest.
 */
package com.elredex.presentation.screens.markets.main.mvi

import com.elredex.domain.model.account.AccountObserverModel
import com.elredex.domain.model.markets.UpcomingEventResult
import com.elredex.domain.model.socket.SocketOrderModel
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.markets.main.ui.model.MarketsAccountCardUiModel
import com.elredex.presentation.screens.markets.main.ui.model.MarketsUpcomingEventUiModel

sealed class MarketsAction : Action {
    object OnScreenOpened : MarketsAction()
    object OnSwipeRefreshUsed : MarketsAction()
    data class OnItemEventClicked(val id: String) : MarketsAction()

    // observers
    data class UpdateAccountData(val model: AccountObserverModel) : MarketsAction()
    /**
     * Emitted by the socket observer with the parsed body of an account-type socket message.
     */
    data class UpdateAccountFromSocketObserver(val socketOrderModel: SocketOrderModel) : MarketsAction()

    // middleware results
    data class UpdateNearestUpcomingEvents(val upcomingEventResultList: List<UpcomingEventResult>) : MarketsAction()
    data class UpdateUpcomingNews(val nearestMarketsUpcomingEvents: List<MarketsUpcomingEventUiModel>) : MarketsAction()
    data class GetNearestUpcomingEventsFailed(val error: String) : MarketsAction()
    data class UpdateAccountCardUiData(val model: MarketsAccountCardUiModel) : MarketsAction()
    /**
     * Makes the reducer stop the skeleton and show the no-internet info message with its icon.
     */
    object ErrorNetworkConnection : MarketsAction()
}
