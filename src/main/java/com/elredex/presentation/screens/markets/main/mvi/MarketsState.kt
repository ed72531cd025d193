/*
 * Markets screen state. Both loading flags start true, so both loading views show before any
 * action is reduced.
 */
package com.elredex.presentation.screens.markets.main.mvi

import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.markets.main.ui.model.MarketsAccountCardUiModel
import com.elredex.presentation.screens.markets.main.ui.model.MarketsUIModel

data class MarketsState(
    val accountCardUiModel: MarketsAccountCardUiModel = MarketsAccountCardUiModel(),
    val isLoadingAccountData: Boolean = true,
    val isSkeletonLoading: Boolean = true,
    val marketsUIModel: MarketsUIModel = MarketsUIModel(),
) : State
