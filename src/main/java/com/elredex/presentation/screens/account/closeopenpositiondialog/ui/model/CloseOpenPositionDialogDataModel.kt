package com.elredex.presentation.screens.account.closeopenpositiondialog.ui.model

/**
 * The open position the dialog offers to close, as the list showed it.
 */
data class CloseOpenPositionDialogDataModel(
    val positionId: Long,
    val symbol: String,
    val volume: Double,
    val closePrice: Double,
    val profit: Double,
    val digits: Int,
    val currency: String
)
