/*
 * One-shot outputs for the search screen: the filtered list with clear-button visibility,
 * navigation, going back, opening the MT app and errors. Each mirrors the action of the same name,
 * except ComeBack, which answers OnBackPressed.
 */
package com.elredex.presentation.screens.trade.search.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentUiModel

sealed class TradeSearchNews : News {
    data class UpdateInstrumentsList(
        val newInstrumentsList: List<TradeInstrumentUiModel>,
        val isClearButtonVisible: Boolean,
    ) : TradeSearchNews()
    data class OpenScreen(val navDirections: NavDirections?) : TradeSearchNews()
    object ComeBack : TradeSearchNews()
    data class OpenMt4App(val login: String, val server: String) : TradeSearchNews()
    data class ShowError(val errorMessage: String) : TradeSearchNews()
}
