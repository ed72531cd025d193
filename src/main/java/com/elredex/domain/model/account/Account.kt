package com.elredex.domain.model.account

/**
 * A trading account of the user (live when isPro, demo otherwise).
 */
data class Account(
    val accountType: String?,
    val accountMode: String?,
    val tradePosition: String?,
    val id: String,
    val flexId: String?,
    val balance: Double?,
    val isSwapFreeAccount: Boolean?,
    val equity: Double?,
    val margin: Double?,
    val isTrading: Boolean?,
    val currency: String?,
    val mt4AccountType: String?,
    val swapFreeSetDate: String?,
    val currentLeverage: String?,
    val currentLeverageType: String?,
    val isConnectedToMt4: Boolean?,
    val isReadOnly: Boolean?,
    val isBlocked: Boolean?,
    val isNewLeverageType: Boolean?,
    val availableSecuritiesTradables: Boolean?,
    val availableSecuritiesInvestables: Boolean?,
    val isIb: Boolean?,
    val minLeverage: String?,
    val isPro: Boolean,
    val allowChangeCurrency: Boolean?,
    val isFixedRate: Boolean,
    val leveragesWithThreshold: List<LeverageWithThresholdModel>,
    val maxLotSize: Double?,
    val maxCap: Double?,
    val minCap: Double?,
    val platform: String = "",
    val server: String = "",
    val accountNumber: String = "",
    val isWallet: Boolean = false,
    val externalTransferable: Boolean = false
)
