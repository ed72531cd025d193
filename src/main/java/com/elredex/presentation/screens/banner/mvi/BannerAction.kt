/*
 * Inputs of the promotion banner screen: opening it with the banner model, back and button
 * presses, and follow-up actions that show an error or open the SPA screen, with or without an
 * account id.
 */
package com.elredex.presentation.screens.banner.mvi

import com.elredex.domain.model.account.PromotionBannerModel
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.presentation.base.mvi.Action

sealed class BannerAction : Action {
    data class OnScreenOpened(val promotionBannerModel: PromotionBannerModel) : BannerAction()
    object OnBackPressed : BannerAction()
    object OnButtonClicked : BannerAction()

    data class OpenSpaFlow(
        val screenTitle: String,
        val endpointType: SpaEndpointType
    ) : BannerAction()

    data class OpenSpaFlowWithAccount(
        val screenTitle: String,
        val endpointType: SpaEndpointType,
        val activeAccountId: String
    ) : BannerAction()

    data class ShowErrorMessage(val message: String) : BannerAction()
}
