/*
 * Choices for the stub's button: none, reload, or opening a new real account.
 */
package com.elredex.presentation.screens.trade.main.ui.model

enum class TradeInstrumentsStubButtonType {
    NOTHING,
    RELOAD,
    OPEN_NEW_REAL_ACCOUNT,
}
