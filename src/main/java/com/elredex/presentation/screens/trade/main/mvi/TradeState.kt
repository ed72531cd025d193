/*
 * Holds the account card and whether its data is still loading; by default the card is empty and
 * loading stays on until TradeReducer gets an account.
 */
package com.elredex.presentation.screens.trade.main.mvi

import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.trade.main.ui.model.TradeAccountCardUiModel

data class TradeState(
    val accountCardUiModel: TradeAccountCardUiModel = TradeAccountCardUiModel(),
    val isLoadingAccountData: Boolean = true,
) : State
