/*
 * Lists the actions that the account tab's store passes through its middlewares and reducer,
 * grouped as screen input, observer and stream events, and middleware results. Screen and observer
 * actions go into the middlewares, which answer with result actions such as PositionsUpdated,
 * ShowError or ShowInfo. Stream payloads are carried unchanged, and AccountMiddleware decides from
 * the current account whether an order update applies.
 */
package com.elredex.presentation.screens.account.accountmain.mvi

import app.channel.Signal
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.account.AccountObserverModel
import com.elredex.domain.model.account.PromotionBannerModel
import com.elredex.domain.model.socket.SocketErrorType
import com.elredex.domain.model.socket.SocketInfoType
import com.elredex.domain.model.socket.SocketOrderModel
import com.elredex.domain.model.socket.SocketSubscriptionsOrderModel
import com.elredex.domain.model.socket.SocketSubscriptionsPositionModel
import com.elredex.domain.model.socket.SocketUserModel
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountDealsStubButtonType
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsListType

/**
 * Not sealed: the middleware and the reducer each handle their own part.
 */
abstract class AccountAction : Action {
    // Screen
    object OnScreenOpened : AccountAction()
    /**
     * AccountMiddleware reloads the history from its first page and marks the result isRefresh.
     * With no account it answers HideSwipeRefresh instead.
     */
    object OnSwipeRefreshUsed : AccountAction()
    object OnDialogDismissed : AccountAction()
    data class OnPositionsTypeClicked(val type: AccountPositionsListType) : AccountAction()
    object OnSortClicked : AccountAction()
    object OnScrolledPositionsToEnd : AccountAction()
    /**
     * positionId is matched against the open, pending and history ids. dealId is not read by
     * AccountMiddleware.
     */
    data class OnPositionClicked(val positionId: Long, val dealId: Int?) : AccountAction()
    data class OnClosePositionClicked(val positionId: Long) : AccountAction()
    /**
     * Sent once the user confirms a close. AccountMiddleware marks the row as closing, and
     * OrderResultAnalyticsMiddleware starts timing the request.
     */
    data class OnPositionClosed(val positionId: Long) : AccountAction()
    data class OnPositionsStubButtonClicked(val type: AccountDealsStubButtonType) : AccountAction()

    // Observers
    data class UpdateAccountData(val model: AccountObserverModel) : AccountAction()
    data class UpdateUserFromObserver(val signal: Signal) : AccountAction()
    object OnInstrumentsUpdated : AccountAction()
    /**
     * AccountMiddleware ignores it when its login differs from the current account number.
     */
    data class UpdateOrdersFromSocketObserver(val orders: SocketOrderModel) : AccountAction()
    data class UpdateUserFromSocketObserver(val user: SocketUserModel) : AccountAction()
    data class ReceiveErrorFromSocketObserver(val error: SocketErrorType) : AccountAction()
    data class ReceiveInfoFromSocketObserver(val info: SocketInfoType) : AccountAction()
    /**
     * The middlewares do not read requestId. A null message falls back to the default error label.
     */
    data class ReceiveCloseOrderErrorFromSocketObserver(val requestId: String?, val message: String?) : AccountAction()
    data class ReceiveCloseOrderFromSocketObserver(val position: SocketSubscriptionsPositionModel) : AccountAction()
    data class ReceiveOrderCanceledFromSocketObserver(val order: SocketSubscriptionsOrderModel) : AccountAction()
    data class ReceiveOrderPartiallyFilledFromSocketObserver(val order: SocketSubscriptionsOrderModel) : AccountAction()
    data class ReceiveOrderRejectedFromSocketObserver(val order: SocketSubscriptionsOrderModel) : AccountAction()

    // Results of the middleware
    data class SetupLabels(val labels: AccountLabels) : AccountAction()
    /**
     * balance is already formatted money text, such as 1,500.00 USD.
     */
    data class AccountLoaded(val account: Account?, val balance: String) : AccountAction()
    /**
     * pages holds only the lists that were rebuilt, such as just the closed page after a history
     * load. A count is null when that step did not touch its list.
     */
    data class PositionsUpdated(
        val pages: List<AccountPositionsPage>,
        val openCount: Int? = null,
        val pendingCount: Int? = null,
        val closedCount: Int? = null,
        val isRefresh: Boolean = false,
        val balance: String? = null
    ) : AccountAction()
    /**
     * AccountMiddleware sends it with true when a close is confirmed.
     */
    data class PositionClosingStateChanged(val positionId: Long, val isClosingNow: Boolean) : AccountAction()
    data class ShowPositionDialog(val dialog: AccountPositionDialog) : AccountAction()
    data class ShowError(val message: String) : AccountAction()
    data class ShowInfo(val message: String) : AccountAction()
    object HideSwipeRefresh : AccountAction()
    data class PromotionBannerLoaded(val banner: PromotionBannerModel?) : AccountAction()
}
