/*
 * Describes one change to a single account position item, with one variant per changing part
 * (closing state, take profit, stop loss, price, profit, icon URL), each holding only that part's
 * new values.
 */
package com.elredex.presentation.screens.account.accountmain.ui.model

import androidx.annotation.ColorRes

sealed class ChangeAccountPositionsItemPayload {

    /**
     * Carries no data, so it can stand for "no specific change" without a nullable payload.
     */
    object None : ChangeAccountPositionsItemPayload()

    data class PositionClosingStateChanged(
        val isPositionClosingNow: Boolean
    ) : ChangeAccountPositionsItemPayload()

    data class PositionTakeProfitChanged(
        val isTakeProfitVisible: Boolean,
        val takeProfitLabel: String,
        @ColorRes val takeProfitLabelColorId: Int,
        @ColorRes val takeProfitBackgroundColorId: Int
    ) : ChangeAccountPositionsItemPayload()

    data class PositionStopLossChanged(
        val isStopLossVisible: Boolean,
        val stopLossLabel: String,
        @ColorRes val stopLossLabelColorId: Int,
        @ColorRes val stopLossBackgroundColorId: Int
    ) : ChangeAccountPositionsItemPayload()

    data class PositionPriceChanged(
        val positionPriceValue: String
    ) : ChangeAccountPositionsItemPayload()

    /**
     * Profit arrives as ready-made text, with its own color resource.
     */
    data class PositionProfitChanged(
        val positionProfitValue: String,
        @ColorRes val positionProfitColorId: Int
    ) : ChangeAccountPositionsItemPayload()

    data class PositionIconUrlChanged(
        val positionIconUrl: String
    ) : ChangeAccountPositionsItemPayload()
}
