/*
 * Holds the texts, button kind and visibility flags of a stub that replaces trade instrument
 * content; by default the stub is hidden and the content is shown.
 */
package com.elredex.presentation.screens.trade.main.ui.model

data class TradeInstrumentsStubUiModel(
    val stubTitle: String = "",
    val stubDescription: String = "",
    val stubButtonLabel: String = "",
    val stubButtonType: TradeInstrumentsStubButtonType = TradeInstrumentsStubButtonType.NOTHING,
    val needShowStub: Boolean = false,
    val needShowTradeInstrumentContent: Boolean = true
)
