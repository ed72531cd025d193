/*
 * Holds the texts, colours and visibility flags that the account info dialog renders: the
 * account's identity and server badge, title and value pairs for its balance figures, and the
 * labels and show flags of five action buttons. Every text starts empty and every button hidden,
 * so a state the reducer has not yet filled renders blank, with a grey server badge.
 */
package com.elredex.presentation.screens.account.accountmain.ui.infodialog.mvi

import androidx.annotation.ColorRes
import com.elredex.presentation.base.mvi.State
import fadhil.hakim.trading.R

data class AccountInfoDialogState(
    val accountNumber: String = "",
    val accountServerType: String = "",
    @ColorRes val serverTypeBackgroundColor: Int = R.color.grey_100,
    @ColorRes val serverTypeTextColor: Int = R.color.grey_900,
    val accountPlatform: String = "",
    val accountType: String = "",
    val balanceTitle: String = "",
    val balanceValue: String = "",
    val equityTitle: String = "",
    val equityValue: String = "",
    val profitTitle: String = "",
    val profitValue: String = "",
    val marginTitle: String = "",
    val marginValue: String = "",
    val freeMarginTitle: String = "",
    val freeMarginValue: String = "",
    val marginLevelTitle: String = "",
    val marginLevelValue: String = "",
    val leverageTitle: String = "",
    val leverageValue: String = "",
    val depositTitle: String = "",
    val withdrawTitle: String = "",
    val tradeTitle: String = "",
    val transferTitle: String = "",
    val changeBalanceTitle: String = "",
    val needShowDeposit: Boolean = false,
    val needShowWithdraw: Boolean = false,
    val needShowTrade: Boolean = false,
    val needShowTransfer: Boolean = false,
    val needShowChangeBalance: Boolean = false,
    val currency: String = ""
) : State
