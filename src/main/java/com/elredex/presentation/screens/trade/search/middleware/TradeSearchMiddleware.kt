/*
 * Handles the search screen's side effects: it keeps the list it was opened with, filters it by
 * the typed text, toggles favourites in preferences, and decides where a tapped instrument leads.
 * OnScreenOpened resets the query, loads the labels and returns InitLabels; when InitLabels
 * reaches this middleware, it returns the first, unfiltered list. Text changes and favourite
 * toggles rebuild the list from the stored fields, which persist between actions. Clicks return
 * navigation, an MT app launch or an error.
 */
package com.elredex.presentation.screens.trade.search.middleware

import actionbuttons.ActionButtonResult
import actionbuttons.ActionButtonsHelper
import actionbuttons.CallFromFlowType
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.model.base.Result
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentUiModel
import com.elredex.presentation.screens.trade.search.mvi.TradeSearchAction
import com.elredex.presentation.screens.trade.search.ui.TradeSearchFragmentDirections
import config.TradingFeatureFlags
import pricefeed.PriceFeed

class TradeSearchMiddleware(
    private val labelHelper: LabelHelper,
    private val defaultPreference: DefaultPreference,
    private val getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
    private val actionButtonsHelper: ActionButtonsHelper,
    private val priceFeed: PriceFeed,
) : Middleware<TradeSearchAction>() {

    /**
     * Full list from OnScreenOpened, replaced on each favourite toggle with updated flags;
     * filtering never shrinks it.
     */
    private var allInstruments: List<TradeInstrumentUiModel> = emptyList()
    /**
     * Trimmed query; empty means no filter.
     */
    private var searchText: String = ""
    /**
     * Button labels stay empty until OnScreenOpened has run.
     */
    private var favoriteButtonAddLabel: String = ""
    private var favoriteButtonRemoveLabel: String = ""

    override suspend fun effect(action: TradeSearchAction): TradeSearchAction? {
        return when (action) {
            is TradeSearchAction.OnScreenOpened -> {
                favoriteButtonAddLabel = labelHelper.getLabel("mobile.trade.favorite_add_button")
                favoriteButtonRemoveLabel = labelHelper.getLabel("mobile.trade.favorite_remove_button")
                allInstruments = action.tradeInstrumentsList
                searchText = ""
                TradeSearchAction.InitLabels(
                    toolbarTitle = labelHelper.getLabel("mobile.trade.search.title"),
                    searchHint = labelHelper.getLabel("mobile.trade.search.hint"),
                )
            }
            // The list follows the labels, unfiltered.
            is TradeSearchAction.InitLabels -> emitList()
            is TradeSearchAction.OnSearchTextChanged -> {
                // Trimmed, so "  eur " filters like "eur", and input of only spaces shows the
                // whole list with the clear button hidden.
                searchText = action.searchText.trim()
                emitList()
            }
            is TradeSearchAction.OnFavoriteButtonClicked -> {
                // The list is re-emitted with the current query still applied.
                toggleFavorite(action.idOfInstrument)
                emitList()
            }
            is TradeSearchAction.OnInstrumentClicked -> onInstrumentClicked(action.idOfInstrument)
            else -> null
        }
    }

    /**
     * Matches the system name, display name or description, ignoring case; e.g. the query "usd"
     * keeps a row named "EURUSD". The clear button shows exactly when the query is non-empty.
     */
    private fun emitList(): TradeSearchAction {
        val filtered = if (searchText.isEmpty()) {
            allInstruments
        } else {
            allInstruments.filter {
                it.instrumentSystemName.contains(searchText, ignoreCase = true) ||
                    it.instrumentDisplayName.contains(searchText, ignoreCase = true) ||
                    it.instrumentDescription.contains(searchText, ignoreCase = true)
            }
        }
        return TradeSearchAction.UpdateInstrumentsList(filtered, isClearButtonVisible = searchText.isNotEmpty())
    }

    private fun toggleFavorite(symbol: String) {
        val name = priceFeed.getInstrumentName(symbol)
        // A blank name leaves both the favourites and the list untouched.
        if (name.isBlank()) return
        // Favourites are shared with the Trade tab: names joined by "/".
        val favorites = defaultPreference.getFavoriteInstruments()
            .split("/")
            .filter { it.isNotBlank() }
            .toMutableList()
        // removeAll also drops duplicates, e.g. "A/B/A" minus A saves "B". A name that is missing
        // is appended once.
        if (favorites.contains(name)) favorites.removeAll { it == name } else favorites.add(name)
        // An empty preference splits into one blank entry, which the filter drops, so the first
        // favourite is saved without a leading slash.
        defaultPreference.setFavoriteInstruments(favorites.joinToString("/"))
        // Every row is re-checked by instrument name, not symbol, so rows whose symbols map to the
        // same name toggle together.
        allInstruments = allInstruments.map {
            val isFavorite = favorites.contains(priceFeed.getInstrumentName(it.instrumentSystemName))
            it.copy(
                isFavorite = isFavorite,
                instrumentFavoriteButtonTitle = if (isFavorite) favoriteButtonRemoveLabel else favoriteButtonAddLabel,
            )
        }
    }

    private suspend fun onInstrumentClicked(symbol: String): TradeSearchAction? {
        // Symbols that are not in the opening list are ignored.
        if (allInstruments.none { it.instrumentSystemName == symbol }) return null
        // Either flag opens the detail screen and skips the account lookup.
        if (defaultPreference.isTradeDetailScreenEnabled() || TradingFeatureFlags.isOneSymbolScreenEnabled()) {
            return TradeSearchAction.OpenScreen(TradeSearchFragmentDirections.tradeSearchToTradeDetail(symbol))
        }
        // A failed lookup gives a null account, which is passed to onTrade as is.
        val account = (getActiveCachedAccountUseCase() as? Result.Success)?.value
        // Any other onTrade result produces no action.
        return when (val result = actionButtonsHelper.onTrade(account, CallFromFlowType.CLICK_FROM_TRADE, false)) {
            is ActionButtonResult.MtTerminal -> TradeSearchAction.OpenScreen(
                TradeSearchFragmentDirections.tradeSearchToTerminal(result.terminal)
            )
            is ActionButtonResult.MtApp -> TradeSearchAction.OpenMt4App(
                login = result.account.accountNumber,
                server = result.account.server,
            )
            is ActionButtonResult.TradeFailed -> TradeSearchAction.ShowError(result.reason)
            else -> null
        }
    }
}
