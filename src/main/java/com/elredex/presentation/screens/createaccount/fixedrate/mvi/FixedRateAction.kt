/*
 * Inputs of the fixed-rate picker: opening with the list passed in from the form, going back
 * without a choice, and tapping one rate.
 */
package com.elredex.presentation.screens.createaccount.fixedrate.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.createaccount.fixedrate.ui.model.FixedRateArgument
import com.elredex.presentation.screens.createaccount.fixedrate.ui.model.FixedRateUiModel

sealed class FixedRateAction : Action {
    data class OnScreenOpened(val fixedRateArgument: FixedRateArgument) : FixedRateAction()
    object OnBackPressed : FixedRateAction()
    data class OnFixedRateClicked(val model: FixedRateUiModel) : FixedRateAction()
}
