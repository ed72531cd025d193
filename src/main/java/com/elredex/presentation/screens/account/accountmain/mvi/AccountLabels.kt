package com.elredex.presentation.screens.account.accountmain.mvi

/**
 * Fixed texts of the account tab.
 */
data class AccountLabels(
    val tradeLabel: String = "",
    val transferLabel: String = "",
    val depositLabel: String = "",
    val withdrawLabel: String = "",
    val changeBalanceLabel: String = "",
    val moreLabel: String = "",
    val accountSettingsLabel: String = "",
    val noAccountTitle: String = "",
    val noAccountDescription: String = "",
    val createRealAccountLabel: String = "",
    val createDemoAccountLabel: String = "",
    val openPositionsLabel: String = "",
    val pendingPositionsLabel: String = "",
    val closedPositionsLabel: String = "",
    val nonMarketTimeTitle: String = "",
    val nonMarketTimeDescription: String = "",
    val nonMarketTimeButton: String = "",
    val nonActualDataMessage: String = ""
)
