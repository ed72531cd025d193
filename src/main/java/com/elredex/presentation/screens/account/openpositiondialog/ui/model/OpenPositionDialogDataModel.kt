/*
 * Bundles what the open position dialog is opened with: the header row, the socket position and
 * its currency.
 */
package com.elredex.presentation.screens.account.openpositiondialog.ui.model

import com.elredex.domain.model.socket.SocketOrderPosition
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsItemUiModel

data class OpenPositionDialogDataModel(
    val header: AccountPositionsItemUiModel,
    val position: SocketOrderPosition,
    val currency: String
)
