/*
 * Describes the account card on the Trade tab and builds it from a domain Account. The defaults
 * give an empty card with demo colours, which TradeState shows before an account arrives. The
 * mapper fills every field from the account and from the balance passed in.
 */
package com.elredex.presentation.screens.trade.main.ui.model

import com.elredex.domain.model.account.Account
import com.elredex.domain.model.account.getCorrectAccountType
import com.elredex.domain.model.account.getCorrectServerType
import com.elredex.domain.model.account.getServerTypeBackgroundColor
import com.elredex.domain.model.account.getServerTypeTextColor
import extensions.formatCurrency
import fadhil.hakim.trading.R
import java.util.Locale

/**
 * The mapper prefixes the number with #, e.g. 12345 becomes "#12345". It upper-cases the platform
 * with Locale.ROOT, so the result does not depend on the device language. needShowPlatform and
 * needShowInfo are false for wallet accounts and true otherwise.
 */
data class TradeAccountCardUiModel(
    val accountNumber: String = "",
    val accountServerType: String = "",
    val accountPlatform: String = "",
    val accountType: String = "",
    val accountBalance: String = "",
    val needShowPlatform: Boolean = true,
    val needShowInfo: Boolean = true,
    val serverTypeBackgroundColor: Int = R.color.server_type_demo_background,
    val serverTypeTextColor: Int = R.color.server_type_demo_text,
)

/**
 * The card of the Trade tab and the instrument detail; [balance] is the equity when known.
 */
fun Account.toTradeAccountCardUiModel(balance: Double?) = TradeAccountCardUiModel(
    accountNumber = "#$accountNumber",
    accountServerType = getCorrectServerType(),
    accountPlatform = platform.uppercase(Locale.ROOT),
    accountType = getCorrectAccountType(),
    accountBalance = balance.formatCurrency(currency),
    needShowPlatform = !isWallet,
    needShowInfo = !isWallet,
    serverTypeBackgroundColor = getServerTypeBackgroundColor(),
    serverTypeTextColor = getServerTypeTextColor(),
)
