/*
 * Inputs of the leverage picker: opening with the list handed over by the form, leaving without a
 * choice, and tapping one leverage.
 */
package com.elredex.presentation.screens.createaccount.leverage.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.createaccount.leverage.ui.model.LeverageArgument
import com.elredex.presentation.screens.createaccount.leverage.ui.model.LeverageUiModel

sealed class LeverageAction : Action {
    data class OnScreenOpened(val leverageArgument: LeverageArgument) : LeverageAction()
    object OnBackPressed : LeverageAction()
    data class OnLeverageClicked(val model: LeverageUiModel) : LeverageAction()
}
