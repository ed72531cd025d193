/*
 * One-off events for the trade detail fragment, each made by the reducer from the matching
 * middleware result. OpenUrl carries the host, the chart address and the cookies for the chart
 * page.
 */
package com.elredex.presentation.screens.trade.detail.mvi

import androidx.navigation.NavDirections
import com.elredex.domain.model.account.Account
import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.trade.detail.ui.model.TradeCookieModel

sealed class TradeDetailNews : News {
    data class OpenUrl(val host: String, val url: String, val cookies: TradeCookieModel) : TradeDetailNews()
    data class OpenScreen(val navDirections: NavDirections) : TradeDetailNews()
    data class ShowError(val errorMessage: String) : TradeDetailNews()
    data class OpenMt4App(val login: String, val server: String) : TradeDetailNews()
    data class ShowInfoDialog(val account: Account) : TradeDetailNews()
    object ShowTransferDialog : TradeDetailNews()
    data class SendWebViewMessage(val message: String) : TradeDetailNews()
}
