/*
 * Builds the closed-position store with a reducer only, since the dialog's single action needs no
 * middleware work.
 */
package com.elredex.presentation.screens.account.closedpositiondialog.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper

class ClosedPositionDialogStore(labelHelper: LabelHelper) :
    Store<ClosedPositionDialogState, ClosedPositionDialogAction, ClosedPositionDialogNews>() {
    init {
        setReducer(ClosedPositionDialogReducer(labelHelper))
    }
}
