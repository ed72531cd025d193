/*
 * Only the toolbar title and search hint live in state; both stay empty until InitLabels.
 */
package com.elredex.presentation.screens.trade.search.mvi

import com.elredex.presentation.base.mvi.State

data class TradeSearchState(
    val toolbarTitle: String = "",
    val searchHint: String = "",
) : State
