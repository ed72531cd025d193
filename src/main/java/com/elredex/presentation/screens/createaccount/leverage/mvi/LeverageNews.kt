/*
 * Outcomes the leverage fragment acts on: go back, or store the chosen leverage as a result and
 * then go back.
 */
package com.elredex.presentation.screens.createaccount.leverage.mvi

import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.createaccount.leverage.ui.model.LeverageUiModel

sealed class LeverageNews : News {
    object ComeBack : LeverageNews()
    data class ComeBackWithResult(val selectedLeverage: LeverageUiModel) : LeverageNews()
}
