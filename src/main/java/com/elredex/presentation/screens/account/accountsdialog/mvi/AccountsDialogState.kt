/*
 * Holds the accounts dialog's screen state: tab and button labels that start empty, a loading flag
 * that starts true, and three tab-selection flags with the real tab selected first.
 */
package com.elredex.presentation.screens.account.accountsdialog.mvi

import com.elredex.presentation.base.mvi.State

data class AccountsDialogState(
    val isLoading: Boolean = true,
    val tabRealLabel: String = "",
    val tabDemoLabel: String = "",
    val buttonNewAccountLabel: String = "",
    val isSelectedRealTab: Boolean = true,
    val isSelectedDemoTab: Boolean = false,
    val isSelectedCreateNewAccountTab: Boolean = false
) : State
