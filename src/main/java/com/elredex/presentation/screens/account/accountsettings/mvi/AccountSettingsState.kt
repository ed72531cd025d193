/*
 * Holds everything the account settings screen renders: titles filled on opening, values filled
 * from the loaded account, and flags that show optional rows. Every string starts empty and every
 * flag starts false except isLoading, so no optional row shows until an account arrives. accountId
 * is read only for leverage navigation.
 */
package com.elredex.presentation.screens.account.accountsettings.mvi

import com.elredex.presentation.base.mvi.State

data class AccountSettingsState(
    val isLoading: Boolean = true,
    val toolbarTitle: String = "",
    val detailsTitle: String = "",
    val accountNumberTitle: String = "",
    val accountNumberValue: String = "",
    val accountServerNameTitle: String = "",
    val accountServerNameValue: String = "",
    val accountTypeTitle: String = "",
    val accountTypeValue: String = "",
    val accountCurrencyTitle: String = "",
    val accountCurrencyValue: String = "",
    val accountLeverageTitle: String = "",
    val accountLeverageValue: String = "",
    val changeTradePasswordTitle: String = "",
    val changeInvestorPasswordTitle: String = "",
    val needShowLeverage: Boolean = false,
    val needShowChangeTradePassword: Boolean = false,
    val needShowChangeInvestorPassword: Boolean = false,
    val accountId: String = ""
) : State
