/*
 * Lists every input and output of the trade detail store in one sealed class. User events and
 * socket updates go to the middleware. Its results (screen data, navigation, the MT4 app, errors,
 * dialogs and chart messages) are what the reducer maps to state changes or news. Account updates
 * from the socket are handled only by the reducer, which matches them against the account from
 * ScreenDataLoaded.
 */
package com.elredex.presentation.screens.trade.detail.mvi

import androidx.navigation.NavDirections
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.socket.SocketFilteredTickModel
import com.elredex.domain.model.socket.SocketOrderModel
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountInfoType
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountTransferType
import com.elredex.presentation.screens.trade.detail.ui.model.TradeCookieModel

sealed class TradeDetailAction : Action {
    /**
     * isTablet selects the chart address variant that the trade detail source builds.
     */
    data class OnScreenOpened(val instrumentSymbol: String, val isTablet: Boolean) : TradeDetailAction()
    object OnTradeClicked : TradeDetailAction()
    object OnAccountInfoClicked : TradeDetailAction()
    data class OnAccountInfoButtonClicked(val type: AccountInfoType) : TradeDetailAction()
    data class OnAccountTransferItemClicked(val type: AccountTransferType) : TradeDetailAction()
    object OnReceivedWebViewError : TradeDetailAction()

    // observer
    data class UpdateAccountFromSocketObserver(val socketOrderModel: SocketOrderModel) : TradeDetailAction()
    /**
     * Ticks for any symbol arrive here; only those for the opened instrument reach the chart.
     */
    data class UpdateTickFromSocketObserver(val socketFilteredTickModel: SocketFilteredTickModel) : TradeDetailAction()

    // middleware results
    data class ScreenDataLoaded(
        val account: Account?,
        val instrumentTitle: String,
        val instrumentIconUrl: String,
        val instrumentIconDefaultUrl: String,
        val tradeButtonTitle: String,
        val host: String,
        val url: String,
        val cookies: TradeCookieModel,
    ) : TradeDetailAction()
    data class OpenScreen(val navDirections: NavDirections) : TradeDetailAction()
    data class OpenMt4App(val login: String, val server: String) : TradeDetailAction()
    data class ShowError(val errorMessage: String) : TradeDetailAction()
    data class ShowInfoDialog(val account: Account) : TradeDetailAction()
    object ShowTransferDialog : TradeDetailAction()
    data class SendWebViewMessage(val message: String) : TradeDetailAction()
}
