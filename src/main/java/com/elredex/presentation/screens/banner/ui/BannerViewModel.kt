/*
 * Connects BannerStore to the base view model's three flows. State starts from a default
 * BannerState. The action and news flows have no replay and no buffer, so an emission made while
 * nothing collects is dropped rather than delivered later.
 */
package com.elredex.presentation.screens.banner.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.banner.mvi.BannerAction
import com.elredex.presentation.screens.banner.mvi.BannerNews
import com.elredex.presentation.screens.banner.mvi.BannerState
import com.elredex.presentation.screens.banner.mvi.BannerStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class BannerViewModel(
    bannerStore: BannerStore,
) : BaseViewModel<BannerState, BannerAction, BannerNews>() {
    override val stateFlow: MutableStateFlow<BannerState> = MutableStateFlow(BannerState())
    override val actionFlow: MutableSharedFlow<BannerAction> = MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<BannerNews> = MutableSharedFlow()
    override val store: BannerStore = bannerStore
}
