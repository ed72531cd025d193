/*
 * Holds everything the closed-position dialog renders, as label and value pairs. The header
 * defaults to a placeholder row with position id 0 and neutral grey colours, so the state can
 * exist before the dialog opens. The reducer then replaces the header and every string with the
 * data it is given.
 */
package com.elredex.presentation.screens.account.closedpositiondialog.mvi

import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsItemUiModel
import fadhil.hakim.trading.R

data class ClosedPositionDialogState(
    val closedPositionHeaderData: AccountPositionsItemUiModel = AccountPositionsItemUiModel(
        positionId = 0,
        positionProfitColorId = R.color.grey_900,
        takeProfitLabelColorId = R.color.grey_900,
        takeProfitBackgroundColorId = R.color.grey_100,
        stopLossLabelColorId = R.color.grey_900,
        stopLossBackgroundColorId = R.color.grey_100
    ),
    val positionIdValue: String = "",
    val openTimeLabel: String = "",
    val openTimeValue: String = "",
    val closeTimeLabel: String = "",
    val closeTimeValue: String = "",
    val commissionLabel: String = "",
    val commissionValue: String = "",
    val swapLabel: String = "",
    val swapValue: String = "",
    val closedByLabel: String = "",
    val closedByValue: String = "",
    val takeProfitLabel: String = "",
    val takeProfitValue: String = "",
    val stopLossLabel: String = "",
    val stopLossValue: String = "",
    val tpAndSlHint: String = "",
    val priceLabel: String = ""
) : State
