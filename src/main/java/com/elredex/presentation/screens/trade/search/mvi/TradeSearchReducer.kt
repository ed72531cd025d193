/*
 * Turns search results into state and news. Only InitLabels changes the state, setting the toolbar
 * title and hint. List updates, navigation, MT app launches, errors and back presses pass through
 * as news. Raw events such as text changes and clicks return the old state with no news, so only
 * the middleware acts on them.
 */
package com.elredex.presentation.screens.trade.search.mvi

import com.elredex.presentation.base.mvi.Reducer

class TradeSearchReducer : Reducer<TradeSearchState, TradeSearchAction, TradeSearchNews> {
    override suspend fun reduce(
        oldState: TradeSearchState,
        action: TradeSearchAction,
    ): Pair<TradeSearchState, TradeSearchNews?> = when (action) {
        is TradeSearchAction.InitLabels ->
            oldState.copy(toolbarTitle = action.toolbarTitle, searchHint = action.searchHint) to null
        is TradeSearchAction.OnBackPressed -> oldState to TradeSearchNews.ComeBack
        is TradeSearchAction.UpdateInstrumentsList ->
            oldState to TradeSearchNews.UpdateInstrumentsList(action.newInstrumentsList, action.isClearButtonVisible)
        is TradeSearchAction.OpenScreen -> oldState to TradeSearchNews.OpenScreen(action.navDirections)
        is TradeSearchAction.OpenMt4App -> oldState to TradeSearchNews.OpenMt4App(action.login, action.server)
        is TradeSearchAction.ShowError -> oldState to TradeSearchNews.ShowError(action.errorMessage)
        else -> oldState to null
    }
}
