/*
 * The closed-position dialog has a single action, opening, which carries all the data the reducer
 * needs.
 */
package com.elredex.presentation.screens.account.closedpositiondialog.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.account.closedpositiondialog.ui.model.ClosedPositionDialogDataModel

sealed class ClosedPositionDialogAction : Action {
    data class OnScreenOpened(val data: ClosedPositionDialogDataModel) : ClosedPositionDialogAction()
}
