/*
 * Texts of the three main-page tabs, empty until the screen opens.
 */
package com.elredex.presentation.screens.main.mvi

import com.elredex.presentation.base.mvi.State

data class MainPageState(
    val accountTabLabel: String = "",
    val tradeTabLabel: String = "",
    val marketsTabLabel: String = ""
) : State
