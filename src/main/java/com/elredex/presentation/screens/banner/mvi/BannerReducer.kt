/*
 * Maps banner actions to state and news with no side effects. Opening the screen builds a fresh
 * state from the promotion model and parses its description as HTML in compact mode. The SPA
 * actions become navigation carrying a SpaArgument, with accountId set only for the with-account
 * variant.
 */
package com.elredex.presentation.screens.banner.mvi

import androidx.core.text.HtmlCompat
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.screens.banner.ui.BannerFragmentDirections
import com.elredex.presentation.screens.spa.ui.model.SpaArgument

/**
 * Has no dependencies, so every shown text comes from the banner model or the actions.
 */
class BannerReducer : Reducer<BannerState, BannerAction, BannerNews> {

    /**
     * OnScreenOpened replaces the whole state instead of copying it, so earlier values are
     * dropped. OnButtonClicked leaves the state as it is and emits no news here.
     */
    override suspend fun reduce(oldState: BannerState, action: BannerAction): Pair<BannerState, BannerNews?> =
        when (action) {
            is BannerAction.OnScreenOpened -> with(action.promotionBannerModel) {
                BannerState(
                    bannerIconUrl = imageUrl,
                    bannerTitle = title,
                    bannerDescription = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT),
                    buttonLabel = buttonLabel
                ) to null
            }
            is BannerAction.OnBackPressed -> oldState to BannerNews.ComeBack
            is BannerAction.OpenSpaFlow -> oldState to BannerNews.OpenScreen(
                BannerFragmentDirections.bannerToSpa(
                    SpaArgument(screenTitle = action.screenTitle, endpointType = action.endpointType)
                )
            )
            is BannerAction.OpenSpaFlowWithAccount -> oldState to BannerNews.OpenScreen(
                BannerFragmentDirections.bannerToSpa(
                    SpaArgument(
                        screenTitle = action.screenTitle,
                        endpointType = action.endpointType,
                        accountId = action.activeAccountId
                    )
                )
            )
            is BannerAction.ShowErrorMessage -> oldState to BannerNews.ShowError(action.message)
            is BannerAction.OnButtonClicked -> oldState to null
        }
}
