/*
 * Holds everything the open position dialog draws: a header row, label and value text,
 * clear-button visibility, which inputs are enabled, and the modify loader flag. Every field has a
 * default, so the screen can draw before any data arrives. The header starts as a placeholder with
 * position id 0 and grey colours, and the text fields stay null until they are filled.
 */
package com.elredex.presentation.screens.account.openpositiondialog.mvi

import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsItemUiModel
import fadhil.hakim.trading.R

/**
 * needShowNonMarketTime and needShowCancelConfirmButtons are nullable, so null (not decided yet)
 * is kept apart from false.
 */
data class OpenPositionDialogState(
    val openPositionHeaderData: AccountPositionsItemUiModel = AccountPositionsItemUiModel(
        positionId = 0,
        positionProfitColorId = R.color.grey_900,
        takeProfitLabelColorId = R.color.grey_900,
        takeProfitBackgroundColorId = R.color.grey_100,
        stopLossLabelColorId = R.color.grey_900,
        stopLossBackgroundColorId = R.color.grey_100
    ),
    val positionIdValue: String? = null,
    val openTimeLabel: String? = null,
    val openTimeValue: String? = null,
    val swapLabel: String? = null,
    val swapValue: String? = null,
    val takeProfitLabel: String? = null,
    val stopLossLabel: String? = null,
    val tradeValueHint: String? = null,
    val priceLabel: String? = null,
    val clearButtonLabel: String? = null,
    val isTakeProfitClearButtonVisible: Boolean = false,
    val isStopLossClearButtonVisible: Boolean = false,
    val needEnableTakeProfit: Boolean = true,
    val needEnableStopLoss: Boolean = true,
    val needShowNonMarketTime: Boolean? = null,
    val needShowCancelConfirmButtons: Boolean? = null,
    val needShowLoaderOfModify: Boolean = false,
    val closeButtonLabel: String? = null,
    val cancelButtonLabel: String? = null,
    val confirmButtonLabel: String? = null,
    val nonMarketTimeLabel: String? = null
) : State
