/*
 * Maps each TradeAction to a new TradeState and an optional TradeNews for the Trade tab. Account
 * actions rebuild the card in the state; middleware results and navigation requests keep the state
 * and become news, with directions built from MainPageFragmentDirections. The last account from
 * UpdateAccountData is kept in a field so socket updates can be matched to it, which makes the
 * order of those actions matter. Any action not listed returns the old state and no news.
 */
package com.elredex.presentation.screens.trade.main.mvi

import com.elredex.domain.model.account.Account
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.trade.main.ui.model.toTradeAccountCardUiModel
import com.elredex.presentation.screens.main.ui.MainPageFragmentDirections
import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenArgument
import fadhil.hakim.trading.R

class TradeReducer(
    private val labelHelper: LabelHelper,
) : Reducer<TradeState, TradeAction, TradeNews> {

    /**
     * Last account from UpdateAccountData; null until then, or when that update carried no
     * account.
     */
    private var currentAccount: Account? = null

    override suspend fun reduce(oldState: TradeState, action: TradeAction): Pair<TradeState, TradeNews?> {
        // For UpdateTradeFlow, an available network gives a null icon and an empty message; an
        // unavailable one gives the no-internet drawable and its label.
        return when (action) {
            is TradeAction.OnScreenOpened,
            is TradeAction.OnNewAccountSelected ->
                oldState to TradeNews.UpdateInstrumentLoadingState(isLoadingInstrumentCategories = true)

            is TradeAction.UpdateAccountData -> {
                // Stored before the null check, so an update without an account also stops later
                // socket updates from being applied.
                currentAccount = action.model.account
                // No account yet: the card stays as it was, the loading flag is set, and no news
                // is sent.
                val account = action.model.account ?: return oldState.copy(isLoadingAccountData = true) to null
                // Equity is shown when present, else the balance; e.g. equity null and balance
                // 250.0 build the card from 250.0.
                oldState.copy(
                    accountCardUiModel = account.toTradeAccountCardUiModel(account.equity ?: account.balance),
                    isLoadingAccountData = false,
                ) to null
            }

            is TradeAction.UpdateAccountFromSocketObserver -> {
                val account = currentAccount
                val socketAccount = action.socketOrderModel.account
                // The socket update only counts for the stored account: its login must equal
                // accountNumber, else the state is returned untouched.
                if (account != null && socketAccount != null && socketAccount.login == account.accountNumber) {
                    // The card is rebuilt from the stored account with the socket equity, so every
                    // other field keeps the values of the last UpdateAccountData.
                    oldState.copy(accountCardUiModel = account.toTradeAccountCardUiModel(socketAccount.equity)) to null
                } else {
                    oldState to null
                }
            }

            is TradeAction.UpdateTradeFlow -> oldState to TradeNews.UpdateTradeFlow(
                instrumentCategories = action.instrumentCategories,
                tradeInstruments = action.tradeInstruments,
                currentSelectedCategoriesPage = action.currentSelectedCategoriesPage,
                tradeInstrumentsStubUiModel = action.tradeInstrumentsStubUiModel,
                networkErrorInfoIcon = if (action.isNetworkAvailable) null else R.drawable.ic_no_internet,
                networkErrorInfoMessage = if (action.isNetworkAvailable) "" else
                    labelHelper.getLabel("mobile.error.no_internet_connection"),
            )

            is TradeAction.UpdateCategoriesState -> oldState to TradeNews.UpdateCategoriesState(
                instrumentCategories = action.instrumentCategories,
                currentSelectedCategoriesPage = action.currentSelectedCategoriesPage,
                tradeInstrumentsStubUiModel = action.tradeInstrumentsStubUiModel,
            )

            is TradeAction.UpdateInstrumentsState -> oldState to TradeNews.UpdateInstrumentsState(
                tradeInstruments = action.tradeInstruments,
                tradeInstrumentsStubUiModel = action.tradeInstrumentsStubUiModel,
            )

            is TradeAction.OpenTradeDetailScreen -> oldState to TradeNews.OpenTradeDetailScreen(action.systemName)

            is TradeAction.OpenTradeTerminal -> oldState to TradeNews.OpenTradeTerminal

            is TradeAction.OpenTradeSearchScreen -> oldState to TradeNews.OpenDefaultNavigationScreen(
                MainPageFragmentDirections.mainPageToTradeSearch(action.searchInstruments)
            )

            is TradeAction.OpenChooseNewAccountType -> oldState to TradeNews.OpenDefaultNavigationScreen(
                MainPageFragmentDirections.mainPageToChooseAccountType(action.targetScreenForNewAccount)
            )

            is TradeAction.OpenVerificationStubScreen -> oldState to TradeNews.OpenDefaultNavigationScreen(
                MainPageFragmentDirections.mainPageToVerificationStubScreen(
                    VerificationStubScreenArgument(type = action.stubType, accountId = action.accountId)
                )
            )

            else -> oldState to null
        }
    }
}
