/*
 * Parcelable navigation argument holding a list of trade instruments; allTradeInstrumentsByAccount
 * returns that same list without filtering.
 */
package com.elredex.presentation.screens.trade.search.ui.model

import android.os.Parcelable
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class TradeInstrumentsArgument(val instruments: List<TradeInstrumentUiModel>) : Parcelable {
    val allTradeInstrumentsByAccount: List<TradeInstrumentUiModel> get() = instruments
}
