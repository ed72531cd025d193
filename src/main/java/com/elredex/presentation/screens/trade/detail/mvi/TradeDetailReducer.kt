/*
 * Applies trade detail results to state and forwards one-off results as news. Screen data fills
 * the account card and instrument fields and sends the chart to open, and socket account updates
 * refresh the card's equity. Other results keep the state and pass through as news.
 */
package com.elredex.presentation.screens.trade.detail.mvi

import com.elredex.domain.model.account.Account
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.screens.trade.main.ui.model.toTradeAccountCardUiModel

class TradeDetailReducer : Reducer<TradeDetailState, TradeDetailAction, TradeDetailNews> {

    /**
     * The account from the last screen data, kept so socket updates can be matched to it; it is
     * null before that or when loading failed.
     */
    private var account: Account? = null

    override suspend fun reduce(
        oldState: TradeDetailState,
        action: TradeDetailAction,
    ): Pair<TradeDetailState, TradeDetailNews?> = when (action) {
        is TradeDetailAction.ScreenDataLoaded -> {
            account = action.account
            oldState.copy(
                accountCardUiModel = action.account?.let { it.toTradeAccountCardUiModel(it.equity ?: it.balance) }
                    ?: oldState.accountCardUiModel,
                instrumentTitle = action.instrumentTitle,
                instrumentIconUrl = action.instrumentIconUrl,
                instrumentIconDefaultUrl = action.instrumentIconDefaultUrl,
                tradeButtonTitle = action.tradeButtonTitle,
            ) to TradeDetailNews.OpenUrl(action.host, action.url, action.cookies)
        }
        is TradeDetailAction.UpdateAccountFromSocketObserver -> {
            val current = account
            val socketAccount = action.socketOrderModel.account
            // Example: for a loaded account number 123, a socket account with login 123 refreshes
            // the card with the socket equity; login 456, or no account, leaves the state
            // unchanged.
            if (current != null && socketAccount != null && socketAccount.login == current.accountNumber) {
                oldState.copy(accountCardUiModel = current.toTradeAccountCardUiModel(socketAccount.equity)) to null
            } else {
                oldState to null
            }
        }
        is TradeDetailAction.OpenScreen -> oldState to TradeDetailNews.OpenScreen(action.navDirections)
        is TradeDetailAction.OpenMt4App -> oldState to TradeDetailNews.OpenMt4App(action.login, action.server)
        is TradeDetailAction.ShowError -> oldState to TradeDetailNews.ShowError(action.errorMessage)
        is TradeDetailAction.ShowInfoDialog -> oldState to TradeDetailNews.ShowInfoDialog(action.account)
        is TradeDetailAction.ShowTransferDialog -> oldState to TradeDetailNews.ShowTransferDialog
        is TradeDetailAction.SendWebViewMessage -> oldState to TradeDetailNews.SendWebViewMessage(action.message)
        else -> oldState to null
    }
}
