/*
 * Turns the trade detail screen's user and socket actions into result actions. Opening records the
 * symbol and the active cached account in two fields that later clicks read, then builds the
 * screen data: instrument name and icons, chart address, host and cookies. Button clicks go to the
 * action-button helper with the trade-screen origin, and its outcome maps to a terminal, the MT4
 * app, an SPA page, a verification stub or an error. Ticks for the opened symbol become a
 * JavaScript call for the chart WebView.
 */
package com.elredex.presentation.screens.trade.detail.middleware

import actionbuttons.ActionButtonResult
import actionbuttons.ActionButtonsHelper
import actionbuttons.CallFromFlowType
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.spa.getSpaTitleLabelKey
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountInfoType
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountTransferType
import com.elredex.presentation.screens.trade.detail.mvi.TradeDetailAction
import com.elredex.presentation.screens.trade.detail.ui.TradeDetailFragmentDirections
import com.elredex.presentation.screens.trade.detail.ui.model.TradeCookieModel
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenArgument
import datetime.DateTimeHelper
import pricefeed.PriceFeed
import tradedetails.TradeDetailSource

class TradeDetailMiddleware(
    private val labelHelper: LabelHelper,
    private val getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
    private val priceFeed: PriceFeed,
    private val tradeDetailSource: TradeDetailSource,
    private val actionButtonsHelper: ActionButtonsHelper,
    private val dateTimeHelper: DateTimeHelper,
) : Middleware<TradeDetailAction>() {

    /**
     * Set on opening; until then it is empty, so no tick matches and nothing goes to the chart.
     */
    private var instrumentSymbol: String = ""
    /**
     * Null until opening loads it, or when that load fails; helper calls then receive null, and
     * the info dialog is not shown.
     */
    private var currentAccount: Account? = null

    /**
     * Actions not listed here return null, including the results this middleware produces.
     */
    override suspend fun effect(action: TradeDetailAction): TradeDetailAction? = when (action) {
        is TradeDetailAction.OnScreenOpened -> onScreenOpened(action.instrumentSymbol, action.isTablet)
        is TradeDetailAction.OnTradeClicked -> onTradeClicked()
        is TradeDetailAction.OnAccountInfoClicked -> currentAccount?.let { TradeDetailAction.ShowInfoDialog(it) }
        is TradeDetailAction.OnAccountInfoButtonClicked -> onAccountInfoButtonClicked(action.type)
        is TradeDetailAction.OnAccountTransferItemClicked -> toAction(
            when (action.type) {
                // Both transfer kinds pass the current account with the trade-screen origin.
                AccountTransferType.INTERNAL_TRANSFER ->
                    actionButtonsHelper.onInternalTransfer(currentAccount, CallFromFlowType.CLICK_FROM_TRADE)
                AccountTransferType.EXTERNAL_TRANSFER ->
                    actionButtonsHelper.onExternalTransfer(currentAccount, CallFromFlowType.CLICK_FROM_TRADE)
            }
        )
        is TradeDetailAction.OnReceivedWebViewError ->
            TradeDetailAction.ShowError(labelHelper.getLabel("mobile.error.default"))
        is TradeDetailAction.UpdateTickFromSocketObserver -> {
            val tick = action.socketFilteredTickModel
            // The chart page draws the live price of its own symbol only.
            if (tick.symbol == instrumentSymbol) {
                // Builds a guarded call that runs only if the page defines window.onTick; for
                // example, symbol EURUSD with bid 1.1 and ask 1.2 gives window.onTick &&
                // window.onTick({symbol:'EURUSD',bid:1.1,ask:1.2,time:...,serverTime:...});
                TradeDetailAction.SendWebViewMessage(
                    "window.onTick && window.onTick({symbol:'${tick.symbol}',bid:${tick.bid},ask:${tick.ask}," +
                        "time:${tick.time},serverTime:${dateTimeHelper.getServerTime()}});"
                )
            } else {
                null
            }
        }
        else -> null
    }

    /**
     * Both fields are set before the data is built, so clicks handled afterwards use this symbol
     * and account. A failed account load gives a null account, and a failed host load gives an
     * empty host, which still goes to the icon, chart and cookie builders.
     */
    private suspend fun onScreenOpened(symbol: String, isTablet: Boolean): TradeDetailAction {
        instrumentSymbol = symbol
        currentAccount = (getActiveCachedAccountUseCase() as? Result.Success)?.value
        val host = (tradeDetailSource() as? Result.Success)?.value.orEmpty()
        return TradeDetailAction.ScreenDataLoaded(
            account = currentAccount,
            instrumentTitle = priceFeed.getInstrumentName(symbol),
            instrumentIconUrl = priceFeed.getInstrumentIconUrl(host, symbol),
            instrumentIconDefaultUrl = priceFeed.getInstrumentDefaultIconUrl(host),
            tradeButtonTitle = labelHelper.getLabel("mobile.trade.trade_button"),
            host = host,
            url = tradeDetailSource.getChartUrl(host, symbol, isTablet),
            cookies = TradeCookieModel(baseUrl = host, cookiesList = tradeDetailSource.getCookies()),
        )
    }

    /**
     * Shared by the trade button and the account-info trade option, so both take the same path.
     */
    private suspend fun onTradeClicked(): TradeDetailAction? =
        toAction(actionButtonsHelper.onTrade(currentAccount, CallFromFlowType.CLICK_FROM_TRADE, false))

    private suspend fun onAccountInfoButtonClicked(type: AccountInfoType): TradeDetailAction? = when (type) {
        AccountInfoType.TRADE -> onTradeClicked()
        // Transfer opens a dialog instead of calling the helper; the chosen transfer kind is
        // handled by OnAccountTransferItemClicked.
        AccountInfoType.TRANSFER -> TradeDetailAction.ShowTransferDialog
        AccountInfoType.DEPOSIT -> toAction(actionButtonsHelper.onDeposit(currentAccount, CallFromFlowType.CLICK_FROM_TRADE))
        AccountInfoType.WITHDRAW -> toAction(actionButtonsHelper.onWithdrawal(currentAccount, CallFromFlowType.CLICK_FROM_TRADE))
        AccountInfoType.CHANGE_BALANCE ->
            toAction(actionButtonsHelper.onChangeBalance(currentAccount, CallFromFlowType.CLICK_FROM_TRADE))
    }

    /**
     * Maps the helper outcome to one navigation or error action. SPA pages bound to an account get
     * the outcome's account id, while the external transfer passes an empty id. A null outcome
     * gives no action.
     */
    private suspend fun toAction(result: ActionButtonResult?): TradeDetailAction? = when (result) {
        is ActionButtonResult.MtTerminal ->
            TradeDetailAction.OpenScreen(TradeDetailFragmentDirections.tradeDetailToTerminal(result.terminal))
        is ActionButtonResult.MtApp ->
            TradeDetailAction.OpenMt4App(login = result.account.accountNumber, server = result.account.server)
        is ActionButtonResult.TradeFailed -> TradeDetailAction.ShowError(result.reason)
        is ActionButtonResult.Deposit -> openSpa(SpaEndpointType.SPA_DEPOSIT_WITH_ACCOUNT, result.account.id)
        is ActionButtonResult.Withdraw -> openSpa(SpaEndpointType.SPA_WITHDRAWAL_WITH_ACCOUNT, result.account.id)
        is ActionButtonResult.ChangeBalance -> openSpa(SpaEndpointType.SPA_CHANGE_BALANCE, result.account.id)
        is ActionButtonResult.InternalTransfer -> openSpa(SpaEndpointType.SPA_TRANSFER_WITH_ACCOUNT, result.account.id)
        is ActionButtonResult.ExternalTransfer -> openSpa(SpaEndpointType.SPA_EXTERNAL_TRANSFER_WITH_ACCOUNT, "")
        is ActionButtonResult.VerificationStub -> TradeDetailAction.OpenScreen(
            TradeDetailFragmentDirections.tradeDetailToVerificationStubScreen(
                VerificationStubScreenArgument(result.type, result.accountId, result.scenario)
            )
        )
        null -> null
    }

    /**
     * The SPA title comes from the label for the endpoint type's title key, so each endpoint shows
     * its own title.
     */
    private suspend fun openSpa(endpointType: SpaEndpointType, accountId: String) = TradeDetailAction.OpenScreen(
        TradeDetailFragmentDirections.tradeDetailToSpa(
            SpaArgument(
                screenTitle = labelHelper.getLabel(endpointType.getSpaTitleLabelKey()),
                endpointType = endpointType,
                accountId = accountId,
            )
        )
    )
}
