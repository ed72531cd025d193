/*
 * Turns banner screen actions into analytics events and into follow-up navigation or error
 * actions. OnScreenOpened stores the banner model and caches the active account id, and
 * OnButtonClicked later reads both, so it depends on that earlier call. A click on one of four
 * account-bound endpoints yields OpenSpaFlowWithAccount, and any other endpoint yields
 * OpenSpaFlow. A missing banner or account id yields ShowErrorMessage with the default error
 * label.
 */
package com.elredex.presentation.screens.banner.middleware

import com.elredex.domain.model.account.PromotionBannerModel
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.spa.getSpaTitleLabelKey
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.banner.mvi.BannerAction

class BannerMiddleware(
    private val getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase,
    private val labelHelper: LabelHelper,
) : Middleware<BannerAction>() {
    /**
     * Null until OnScreenOpened; while it is null, a button click produces an error action.
     */
    var promotionBannerModel: PromotionBannerModel? = null
    /**
     * Empty means no account was found or the lookup failed; account-bound clicks then end in an
     * error.
     */
    var activeAccountId: String = ""

    override suspend fun effect(action: BannerAction): BannerAction? {
        return when(action) {
            is BannerAction.OnButtonClicked -> {
                // Only endpoints that require an account open the account-bound flow
                val endpointType = promotionBannerModel?.actionEndpoint.takeIf {
                    // For example, SPA_CHANGE_BALANCE passes and stays the endpoint type, while
                    // any other value, or null, becomes null here.
                    when (it) {
                        SpaEndpointType.SPA_DEPOSIT_WITH_ACCOUNT,
                        SpaEndpointType.SPA_WITHDRAWAL_WITH_ACCOUNT,
                        SpaEndpointType.SPA_CHANGE_BALANCE,
                        SpaEndpointType.SPA_TRANSFER_WITH_ACCOUNT -> true
                        else -> false
                    }
                }
                // The click event carries the endpoint type only for account-bound endpoints;
                // other endpoints are reported with an empty string.
                sendAnalyticsEvent(AnalyticsEvent.ClickBannerButton(endpointType?.type.orEmpty()))
                when (endpointType) {
                    // Null here covers both a missing banner and an endpoint outside the four
                    // above; needOpenSpaFlow tells these cases apart.
                    null -> needOpenSpaFlow()
                    else -> needOpenSpaFlowWithAccount(endpointType)
                }
            }
            is BannerAction.OnScreenOpened -> {
                promotionBannerModel = action.promotionBannerModel
                sendAnalyticsEvent(AnalyticsEvent.OpenPromoBanner(promotionBannerModel?.id ?: ""))
                // The id is read only here, so a later click uses the account that was active when
                // the screen opened.
                getAccountId()
                null
            }
            is BannerAction.OnBackPressed -> {
                sendAnalyticsEvent(AnalyticsEvent.CloseBanner(promotionBannerModel?.actionEndpoint?.type))
                null
            }
            else -> null
        }
    }

    private suspend fun getAccountId() {
        activeAccountId = when (val activeAccount = getActiveCachedAccountUseCase()) {
            is Result.Failure -> ""
            is Result.Success -> activeAccount.value.id
        }
    }

    private suspend fun needOpenSpaFlow(): BannerAction {
        val endpointType = promotionBannerModel?.actionEndpoint ?: return showErrorMessage()
        return BannerAction.OpenSpaFlow(
            screenTitle = labelHelper.getLabel(endpointType.getSpaTitleLabelKey()),
            endpointType = endpointType,
        )
    }

    private suspend fun needOpenSpaFlowWithAccount(endpointType: SpaEndpointType): BannerAction {
        if (activeAccountId.isEmpty()) return showErrorMessage()

        return BannerAction.OpenSpaFlowWithAccount(
            screenTitle = labelHelper.getLabel(endpointType.getSpaTitleLabelKey()),
            endpointType = endpointType,
            activeAccountId = activeAccountId,
        )
    }

    private suspend fun showErrorMessage(): BannerAction = BannerAction.ShowErrorMessage(
        message = labelHelper.getLabel("mobile.error.default"),
    )
}
