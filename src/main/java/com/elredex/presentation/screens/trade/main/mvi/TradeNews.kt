/*
 * Lists the one-shot outputs TradeReducer emits for the Trade tab beside its state: navigation,
 * list and category updates, and the loading flag. Each is built from the TradeAction of the same
 * name or from main-page directions.
 */
package com.elredex.presentation.screens.trade.main.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentCategoryUiModel
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentUiModel
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentsStubUiModel

sealed class TradeNews : News {
    /**
     * Carries ready directions for the search, choose-account-type and verification-stub screens.
     */
    data class OpenDefaultNavigationScreen(val navDirections: NavDirections) : TradeNews()
    /**
     * networkErrorInfoIcon is null and the message empty when the network is available; otherwise
     * they hold the no-internet drawable and its label.
     */
    data class UpdateTradeFlow(
        val instrumentCategories: List<TradeInstrumentCategoryUiModel>,
        val tradeInstruments: List<List<TradeInstrumentUiModel>>,
        val currentSelectedCategoriesPage: Int,
        val tradeInstrumentsStubUiModel: TradeInstrumentsStubUiModel,
        val networkErrorInfoIcon: Int?,
        val networkErrorInfoMessage: String,
    ) : TradeNews()
    data class UpdateCategoriesState(
        val instrumentCategories: List<TradeInstrumentCategoryUiModel>,
        val currentSelectedCategoriesPage: Int,
        val tradeInstrumentsStubUiModel: TradeInstrumentsStubUiModel,
    ) : TradeNews()
    data class UpdateInstrumentsState(
        val tradeInstruments: List<List<TradeInstrumentUiModel>>,
        val tradeInstrumentsStubUiModel: TradeInstrumentsStubUiModel,
    ) : TradeNews()
    /**
     * Sent with true when the screen opens or a new account is selected; TradeReducer never sends
     * false.
     */
    data class UpdateInstrumentLoadingState(val isLoadingInstrumentCategories: Boolean) : TradeNews()
    data class OpenTradeDetailScreen(val symbol: String) : TradeNews()
    object OpenTradeTerminal : TradeNews()
}
