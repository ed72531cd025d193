/*
 * Render state of the fixed-rate picker. Both texts and the list stay empty until OnScreenOpened
 * fills them.
 */
package com.elredex.presentation.screens.createaccount.fixedrate.mvi

import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.createaccount.fixedrate.ui.model.FixedRateUiModel

data class FixedRateState(
    val toolbarTitle: String = "",
    val description: String = "",
    val listOfFixedRate: List<FixedRateUiModel> = emptyList(),
) : State
