/*
 * A date header row of the positions list, with its total profit and that value's colour resource.
 */
package com.elredex.presentation.screens.account.accountmain.ui.model

import androidx.annotation.ColorRes

data class AccountPositionsDateItemUiModel(
    val dateName: String,
    val dateTotalProfit: String,
    @ColorRes val dateTotalProfitColorId: Int
) : DisplayableAccountPositions
