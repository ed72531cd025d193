/*
 * Render state of the choose-account-type screen; by default the MT5 tab is selected and the
 * loading skeleton shows until the types arrive.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.mvi

import com.elredex.presentation.base.mvi.State

data class ChooseAccountTypeState(
    val toolbarTitle: String = "",
    val tabOneLabel: String = "",
    val tabTwoLabel: String = "",
    val isSelectedMt5Tab: Boolean = true,
    val isSelectedMt4Tab: Boolean = false,
    val isLoadingSkeleton: Boolean = true,
    val isLoadingLoader: Boolean = false,
) : State
