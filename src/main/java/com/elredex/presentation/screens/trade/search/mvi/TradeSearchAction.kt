/*
 * Lists the search screen's inputs and the results its middleware returns; TradeSearchReducer
 * turns those results into state or TradeSearchNews. OnScreenOpened hands over the full instrument
 * list, which the middleware keeps for filtering.
 */
package com.elredex.presentation.screens.trade.search.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentUiModel

sealed class TradeSearchAction : Action {
    /**
     * isTablet is read by neither the middleware nor the reducer.
     */
    data class OnScreenOpened(
        val tradeInstrumentsList: List<TradeInstrumentUiModel>,
        val isTablet: Boolean,
    ) : TradeSearchAction()
    /**
     * Handled only by the reducer, which answers with ComeBack.
     */
    object OnBackPressed : TradeSearchAction()
    data class OnSearchTextChanged(val searchText: String) : TradeSearchAction()
    data class OnFavoriteButtonClicked(val idOfInstrument: String) : TradeSearchAction()
    data class OnInstrumentClicked(val idOfInstrument: String) : TradeSearchAction()

    // middleware results
    data class InitLabels(val toolbarTitle: String, val searchHint: String) : TradeSearchAction()
    data class UpdateInstrumentsList(
        val newInstrumentsList: List<TradeInstrumentUiModel>,
        val isClearButtonVisible: Boolean,
    ) : TradeSearchAction()
    /**
     * Nullable here, but the middleware always supplies directions.
     */
    data class OpenScreen(val navDirections: NavDirections?) : TradeSearchAction()
    data class OpenMt4App(val login: String, val server: String) : TradeSearchAction()
    data class ShowError(val errorMessage: String) : TradeSearchAction()
}
