/*
 * What the trade detail screen draws: the account card and the instrument header, all empty until
 * screen data arrives.
 */
package com.elredex.presentation.screens.trade.detail.mvi

import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.trade.main.ui.model.TradeAccountCardUiModel

data class TradeDetailState(
    val accountCardUiModel: TradeAccountCardUiModel = TradeAccountCardUiModel(),
    val instrumentTitle: String = "",
    val instrumentIconUrl: String = "",
    val instrumentIconDefaultUrl: String = "",
    val tradeButtonTitle: String = "",
) : State
