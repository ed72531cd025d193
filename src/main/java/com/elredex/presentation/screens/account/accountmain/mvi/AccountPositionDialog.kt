/*
 * Each variant carries what one position sheet needs: a row header, plus either a live
 * SocketOrderPosition or a ClosedPositionModel, and a currency for money amounts.
 * AccountFragment.showPositionDialog turns every variant into its own dialog fragment.
 */
package com.elredex.presentation.screens.account.accountmain.mvi

import com.elredex.domain.model.account.ClosedPositionModel
import com.elredex.domain.model.socket.SocketOrderPosition
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsItemUiModel

/**
 * The dialog a position row opens.
 */
sealed class AccountPositionDialog {
    data class Open(
        val header: AccountPositionsItemUiModel,
        val position: SocketOrderPosition,
        val currency: String
    ) : AccountPositionDialog()
    data class Pending(val header: AccountPositionsItemUiModel, val position: SocketOrderPosition) : AccountPositionDialog()
    data class Closed(
        val header: AccountPositionsItemUiModel,
        val position: ClosedPositionModel,
        val currency: String
    ) : AccountPositionDialog()
    /**
     * The confirmation step for closing an open position. Neither pending variant carries a
     * currency.
     */
    data class CloseOpen(
        val header: AccountPositionsItemUiModel,
        val position: SocketOrderPosition,
        val currency: String
    ) : AccountPositionDialog()
    data class ClosePending(val header: AccountPositionsItemUiModel, val position: SocketOrderPosition) : AccountPositionDialog()
}
