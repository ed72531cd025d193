/*
 * Pairs the account list row shown as the dialog header with the pending socket order it
 * describes.
 */
package com.elredex.presentation.screens.account.pendingpositiondialog.ui.model

import com.elredex.domain.model.socket.SocketOrderPosition
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsItemUiModel

data class PendingPositionDialogDataModel(
    val header: AccountPositionsItemUiModel,
    val order: SocketOrderPosition
)
