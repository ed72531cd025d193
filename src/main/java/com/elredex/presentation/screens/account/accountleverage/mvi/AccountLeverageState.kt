/*
 * Holds the leverage screen's state. It starts as loading with an empty title and list until the
 * reducer fills them.
 */
package com.elredex.presentation.screens.account.accountleverage.mvi

import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.account.accountleverage.ui.model.AccountLeverageUiModel

data class AccountLeverageState(
    val isLoading: Boolean = true,
    val toolbarTitle: String = "",
    val listOfLeverages: List<AccountLeverageUiModel> = emptyList()
) : State
