/*
 * Holds what the pending order dialog draws: header row, labels, which inputs are enabled, clear
 * buttons, the stop-limit block, the non-market notice, the cancel/confirm pair and the modify
 * loader. Text defaults to empty strings, and inputs start enabled until SetupScreen applies
 * market time. The header starts as a placeholder with id 0 and grey colours.
 */
package com.elredex.presentation.screens.account.pendingpositiondialog.mvi

import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsItemUiModel
import fadhil.hakim.trading.R

/**
 * needShowNonMarketTime and needShowCancelConfirmButtons start as null, meaning not decided yet,
 * and become true or false once the reducer handles SetupScreen.
 */
data class PendingPositionDialogState(
    val pendingPositionHeaderData: AccountPositionsItemUiModel = AccountPositionsItemUiModel(
        positionId = 0,
        positionProfitColorId = R.color.grey_900,
        takeProfitLabelColorId = R.color.grey_900,
        takeProfitBackgroundColorId = R.color.grey_100,
        stopLossLabelColorId = R.color.grey_900,
        stopLossBackgroundColorId = R.color.grey_100
    ),
    val positionIdValue: String = "",
    val placingTimeLabel: String = "",
    val placingTimeValue: String = "",
    val orderPriceLabel: String = "",
    val stopLimitPriceLabel: String = "",
    val takeProfitLabel: String = "",
    val stopLossLabel: String = "",
    val tradeValueHint: String = "",
    val priceLabel: String = "",
    val clearButtonLabel: String = "",
    val isTakeProfitClearButtonVisible: Boolean = false,
    val isStopLossClearButtonVisible: Boolean = false,
    val needEnableOrderPrice: Boolean = true,
    val needEnableStopLimitPrice: Boolean = true,
    val needEnableTakeProfit: Boolean = true,
    val needEnableStopLoss: Boolean = true,
    val needShowStopLimitBlock: Boolean = false,
    val needShowNonMarketTime: Boolean? = null,
    val needShowCancelConfirmButtons: Boolean? = null,
    val needShowLoaderOfModify: Boolean = false,
    val closeButtonLabel: String = "",
    val cancelButtonLabel: String = "",
    val confirmButtonLabel: String = "",
    val nonMarketTimeLabel: String = ""
) : State
