/*
 * Lists the inputs the Trade tab store reduces: screen and list events, account and tick updates
 * grouped under observers, and results grouped under middleware. TradeReducer turns the account
 * actions into state and the UpdateX and OpenX results into TradeNews. Every other event leaves
 * the state as it was and emits nothing there. UpdateTradeFlow's isNetworkAvailable is swapped by
 * the reducer for an error icon and message.
 */
package com.elredex.presentation.screens.trade.main.mvi

import com.elredex.domain.model.account.AccountObserverModel
import com.elredex.domain.model.candleshistory.CandlePriceHistoryModel
import com.elredex.domain.model.socket.SocketFilteredTickModel
import com.elredex.domain.model.socket.SocketOrderModel
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountType
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentCategoryUiModel
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentUiModel
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentsStubUiModel
import com.elredex.presentation.screens.trade.search.ui.model.TradeInstrumentsArgument
import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenType

sealed class TradeAction : Action {
    /**
     * OnScreenOpened and OnNewAccountSelected both make TradeReducer emit
     * UpdateInstrumentLoadingState(true) and keep the state unchanged.
     */
    object OnScreenOpened : TradeAction()
    object OnScreenResumed : TradeAction()
    object OnScreenStopped : TradeAction()
    object OnSearchClicked : TradeAction()
    object OnNewAccountSelected : TradeAction()
    object OnInstrumentsUpdated : TradeAction()
    object OnTradeInstrumentsStubButtonClicked : TradeAction()
    data class OnInstrumentCategoryClicked(val categoryId: Int) : TradeAction()
    /**
     * Keyed by instrumentSystemName, the same field TradeInstrumentsDiffUtil uses to tell rows
     * apart.
     */
    data class OnInstrumentClicked(val instrumentSystemName: String) : TradeAction()
    data class OnFavoriteButtonClicked(val instrumentSystemName: String) : TradeAction()
    /**
     * TradeReducer ignores this action, so it changes neither state nor news there.
     */
    data class OnPricesHistoryLoadedSuccessful(val pricesHistory: List<CandlePriceHistoryModel>) : TradeAction()

    // observers
    data class UpdateAccountData(val model: AccountObserverModel) : TradeAction()
    /**
     * Applied by TradeReducer only after UpdateAccountData has stored an account whose
     * accountNumber equals the socket account's login.
     */
    data class UpdateAccountFromSocketObserver(val socketOrderModel: SocketOrderModel) : TradeAction()
    /**
     * Falls to TradeReducer's else branch and leaves the Trade state untouched.
     */
    data class UpdateTickFromSocketObserver(val socketFilteredTickModel: SocketFilteredTickModel) : TradeAction()

    // middleware results
    data class UpdateTradeFlow(
        val instrumentCategories: List<TradeInstrumentCategoryUiModel>,
        val tradeInstruments: List<List<TradeInstrumentUiModel>>,
        val currentSelectedCategoriesPage: Int,
        val tradeInstrumentsStubUiModel: TradeInstrumentsStubUiModel,
        val isNetworkAvailable: Boolean,
    ) : TradeAction()
    /**
     * Forwarded field for field as TradeNews.UpdateCategoriesState.
     */
    data class UpdateCategoriesState(
        val instrumentCategories: List<TradeInstrumentCategoryUiModel>,
        val currentSelectedCategoriesPage: Int,
        val tradeInstrumentsStubUiModel: TradeInstrumentsStubUiModel,
    ) : TradeAction()
    /**
     * Its currentSelectedCategoriesPage is dropped: TradeNews.UpdateInstrumentsState keeps only
     * the instruments and the stub model.
     */
    data class UpdateInstrumentsState(
        val tradeInstruments: List<List<TradeInstrumentUiModel>>,
        val currentSelectedCategoriesPage: Int,
        val tradeInstrumentsStubUiModel: TradeInstrumentsStubUiModel,
    ) : TradeAction()
    /**
     * Becomes TradeNews.OpenTradeDetailScreen, with systemName passed on as symbol.
     */
    data class OpenTradeDetailScreen(val systemName: String) : TradeAction()
    object OpenTradeTerminal : TradeAction()
    /**
     * Turned into main-page-to-search directions that carry this instruments argument.
     */
    data class OpenTradeSearchScreen(val searchInstruments: TradeInstrumentsArgument) : TradeAction()
    data class OpenChooseNewAccountType(val targetScreenForNewAccount: ChooseAccountType) : TradeAction()
    /**
     * Both fields are wrapped in one VerificationStubScreenArgument for the main-page directions.
     */
    data class OpenVerificationStubScreen(
        val stubType: VerificationStubScreenType,
        val accountId: String,
    ) : TradeAction()
}
