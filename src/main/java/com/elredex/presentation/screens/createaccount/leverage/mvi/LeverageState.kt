/*
 * Render state of the leverage picker. It stays empty until OnScreenOpened copies in the title and
 * the list.
 */
package com.elredex.presentation.screens.createaccount.leverage.mvi

import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.createaccount.leverage.ui.model.LeverageUiModel

data class LeverageState(
    val toolbarTitle: String = "",
    val listOfLeverages: List<LeverageUiModel> = emptyList(),
) : State
