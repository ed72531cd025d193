/*
 * State of one positions list: its rows, loader and total profit line, and flags for scrolling and
 * paging.
 */
package com.elredex.presentation.screens.account.accountmain.ui.model

import androidx.annotation.ColorRes
import fadhil.hakim.trading.R

/**
 * Rows mix positions, date headers and the loader object. The open and pending page flags start
 * true, while the closed one starts false.
 */
data class AccountPositionsListUiModel(
    val listOfCurrentPositions: MutableList<DisplayableAccountPositions> = mutableListOf(),
    val isLoaderShown: Boolean = false,
    val isTotalProfitVisible: Boolean = false,
    val totalProfitLabel: String = "",
    val totalProfitValue: String = "",
    @ColorRes val totalProfitColorId: Int = R.color.grey_900,
    val needShowDividerOfPositionsList: Boolean = false,
    val needScrollPositionsToEnd: Boolean = false,
    val isAllPagesOpenPositionVisible: Boolean = true,
    val isAllPagesPendingPositionVisible: Boolean = true,
    val isAllPagesClosedPositionLoaded: Boolean = false
)
