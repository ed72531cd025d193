/*
 * Turns the swap-free info page's two actions into state and news. Opening builds a fresh state
 * with all eight labels read from LabelHelper under "mobile.swap_free." keys. Back leaves the
 * state unchanged and returns ComeBack.
 */
package com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper

class SwapFreeInfoPageReducer(
    private val labelHelper: LabelHelper,
) : Reducer<SwapFreeInfoPageState, SwapFreeInfoPageAction, SwapFreeInfoPageNews> {

    /**
     * Opening returns no news and back changes no state, so the page holds nothing beyond its
     * text. Adding a label needs a new field in the state and a matching line here.
     */
    override suspend fun reduce(
        oldState: SwapFreeInfoPageState,
        action: SwapFreeInfoPageAction,
    ): Pair<SwapFreeInfoPageState, SwapFreeInfoPageNews?> = when (action) {
        is SwapFreeInfoPageAction.OnScreenOpened -> SwapFreeInfoPageState(
            toolbarTitle = labelHelper.getLabel("mobile.swap_free.title"),
            descriptionTopLabel = labelHelper.getLabel("mobile.swap_free.description_top"),
            extendedStatusLabel = labelHelper.getLabel("mobile.swap_free.extended_status"),
            extendedDescriptionOneLabel = labelHelper.getLabel("mobile.swap_free.extended_description_one"),
            extendedDescriptionTwoLabel = labelHelper.getLabel("mobile.swap_free.extended_description_two"),
            standardStatusLabel = labelHelper.getLabel("mobile.swap_free.standard_status"),
            standardDescriptionLabel = labelHelper.getLabel("mobile.swap_free.standard_description"),
            descriptionBottomLabel = labelHelper.getLabel("mobile.swap_free.description_bottom"),
        ) to null

        is SwapFreeInfoPageAction.OnBackPressed -> oldState to SwapFreeInfoPageNews.ComeBack
    }
}
