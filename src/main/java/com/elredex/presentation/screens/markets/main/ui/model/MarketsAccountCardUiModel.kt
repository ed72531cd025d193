/*
 * Account card contents. The defaults, empty texts with demo server colors, fill the card until a
 * real account is mapped in.
 */
package com.elredex.presentation.screens.markets.main.ui.model

import fadhil.hakim.trading.R

data class MarketsAccountCardUiModel(
    val accountNumber: String = "",
    val serverType: String = "",
    val platform: String = "",
    val formattedBalance: String = "",
    val accountType: String = "",
    val isSwapFree: Boolean = true,
    val isTradeable: Boolean = true,
    val serverTypeBgColor: Int = R.color.server_type_demo_background,
    val serverTypeTextColor: Int = R.color.server_type_demo_text,
) {
    /**
     * These getters only rename stored fields, so they add no state and take no part in equals or
     * copy.
     */
    val accountServerType: String get() = serverType
    val accountPlatform: String get() = platform
    val accountBalance: String get() = formattedBalance
    val serverTypeBackgroundColor: Int get() = serverTypeBgColor
    // Wallets have neither a platform nor an info sheet.
    val needShowPlatform: Boolean get() = isTradeable
    val needShowInfo: Boolean get() = isTradeable
}
