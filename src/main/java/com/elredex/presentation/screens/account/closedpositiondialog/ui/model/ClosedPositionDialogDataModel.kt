/*
 * Carries what the closed-position dialog opens with: a ready-made header row, the domain
 * position, and the currency added after money values.
 */
package com.elredex.presentation.screens.account.closedpositiondialog.ui.model

import com.elredex.domain.model.account.ClosedPositionModel
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsItemUiModel

data class ClosedPositionDialogDataModel(
    val header: AccountPositionsItemUiModel,
    val position: ClosedPositionModel,
    val currency: String
)
