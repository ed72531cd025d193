/*
 * One-shot results of the fixed-rate picker: leave with nothing, or leave with the chosen rate
 * marked selected.
 */
package com.elredex.presentation.screens.createaccount.fixedrate.mvi

import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.createaccount.fixedrate.ui.model.FixedRateUiModel

sealed class FixedRateNews : News {
    object ComeBack : FixedRateNews()
    data class ComeBackWithResult(val selectedFixedRate: FixedRateUiModel) : FixedRateNews()
}
