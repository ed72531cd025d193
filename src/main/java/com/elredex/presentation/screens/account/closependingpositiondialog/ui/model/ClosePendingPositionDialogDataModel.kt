package com.elredex.presentation.screens.account.closependingpositiondialog.ui.model

/**
 * The pending order the dialog offers to delete, as the list showed it.
 */
data class ClosePendingPositionDialogDataModel(
    val positionId: Long,
    val symbol: String,
    val volume: Double,
    val orderPrice: Double,
    val currentPrice: Double,
    val digits: Int
)
