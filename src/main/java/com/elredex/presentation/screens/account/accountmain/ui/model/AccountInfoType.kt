/*
 * The five actions the account info dialog can lead to.
 */
package com.elredex.presentation.screens.account.accountmain.ui.model

enum class AccountInfoType {
    TRADE, TRANSFER, CHANGE_BALANCE, DEPOSIT, WITHDRAW
}
